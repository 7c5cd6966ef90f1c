/*
 * Ties the get-spreadsheet action plugin to InputGetSpreadsheet as its input class, to
 * ActivityConfigGetSpreadsheet as its editing screen and to GetSpreadsheetOutputProvider as its
 * output provider.
 */
package com.fenvolia.autosheets.intent

import getspreadsheet.GetSpreadsheetOutputProvider

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigGetSpreadsheet
import com.fenvolia.autosheets.getspreadsheet.json.InputGetSpreadsheet
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentGetSpreadsheet : IntentTaskerActionPluginDynamicBase<InputGetSpreadsheet> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new GetSpreadsheetOutputProvider built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(GetSpreadsheetOutputProvider())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigGetSpreadsheet::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputGetSpreadsheet::class.java
    }
}
