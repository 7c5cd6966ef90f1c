/*
 * Ties the create-spreadsheet action plugin to InputCreateSpreadsheet as its input class, to
 * ActivityConfigCreateSpreadsheet as its editing screen and to CreateSpreadsheetAction as its
 * output provider.
 */
package com.fenvolia.autosheets.intent

import createspreadsheet.CreateSpreadsheetAction

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigCreateSpreadsheet
import com.fenvolia.autosheets.createspreadsheet.json.InputCreateSpreadsheet
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentCreateSpreadsheet : IntentTaskerActionPluginDynamicBase<InputCreateSpreadsheet> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Creates a new CreateSpreadsheetAction each time the base asks for providers.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(CreateSpreadsheetAction())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigCreateSpreadsheet::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputCreateSpreadsheet::class.java
    }
}
