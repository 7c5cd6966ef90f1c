/*
 * Ties the update-cells action plugin to InputUpdateCells as its input class, to
 * ActivityConfigUpdateCells as its editing screen and to UpdateCellsOutputProvider as its output
 * provider.
 */
package com.fenvolia.autosheets.intent

import updatecells.UpdateCellsOutputProvider

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigUpdateCells
import com.fenvolia.autosheets.updatecells.json.InputUpdateCells
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentUpdateCells : IntentTaskerActionPluginDynamicBase<InputUpdateCells> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new UpdateCellsOutputProvider built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(UpdateCellsOutputProvider())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigUpdateCells::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputUpdateCells::class.java
    }
}
