/*
 * Ties the add-sheet Tasker action plugin to its parts: InputAddSheet is the input class,
 * ActivityConfigAddSheet is the screen that edits it, and AddSheetAction is registered as its
 * output provider.
 */
package com.fenvolia.autosheets.intent

import addsheet.AddSheetAction

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigAddSheet
import com.fenvolia.autosheets.addsheet.json.InputAddSheet
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentAddSheet : IntentTaskerActionPluginDynamicBase<InputAddSheet> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Builds a fresh AddSheetAction on each call, since this class caches nothing.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(AddSheetAction())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigAddSheet::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputAddSheet::class.java
    }
}
