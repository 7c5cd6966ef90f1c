/*
 * Ties the get-cell action plugin to InputGetCell as its input class, to ActivityConfigGetCell as
 * its editing screen and to GetCellAction as its output provider.
 */
package com.fenvolia.autosheets.intent

import tasker.getcell.GetCellAction

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigGetCell
import com.fenvolia.autosheets.getcell.json.InputGetCell
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentGetCell : IntentTaskerActionPluginDynamicBase<InputGetCell> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new GetCellAction built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(GetCellAction())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigGetCell::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputGetCell::class.java
    }
}
