/*
 * Ties the delete-sheet action plugin to InputDeleteSheet as its input class, to
 * ActivityConfigDeleteSheet as its editing screen and to DeleteSheetAction as its output provider.
 */
package com.fenvolia.autosheets.intent

import tasker.deletesheet.DeleteSheetAction

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigDeleteSheet
import com.fenvolia.autosheets.deletesheet.json.InputDeleteSheet
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentDeleteSheet : IntentTaskerActionPluginDynamicBase<InputDeleteSheet> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new DeleteSheetAction built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(DeleteSheetAction())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigDeleteSheet::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputDeleteSheet::class.java
    }
}
