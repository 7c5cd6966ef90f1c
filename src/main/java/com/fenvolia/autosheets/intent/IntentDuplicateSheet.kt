/*
 * Ties the duplicate-sheet action plugin to InputDuplicateSheet as its input class, to
 * ActivityConfigDuplicateSheet as its editing screen and to DuplicateSheetAction as its output
 * provider.
 */
package com.fenvolia.autosheets.intent

import tasker.duplicatesheet.DuplicateSheetAction

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigDuplicateSheet
import com.fenvolia.autosheets.duplicatesheet.json.InputDuplicateSheet
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentDuplicateSheet : IntentTaskerActionPluginDynamicBase<InputDuplicateSheet> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new DuplicateSheetAction built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(DuplicateSheetAction())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigDuplicateSheet::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputDuplicateSheet::class.java
    }
}
