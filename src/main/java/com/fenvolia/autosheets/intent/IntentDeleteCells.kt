/*
 * Ties the delete-cells action plugin to InputDeleteCells as its input class, to
 * ActivityConfigDeleteCells as its editing screen and to DeleteCellsAction as its output provider.
 */
package com.fenvolia.autosheets.intent

import tasker.deletecells.DeleteCellsAction

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigDeleteCells
import com.fenvolia.autosheets.deletecells.json.InputDeleteCells
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentDeleteCells : IntentTaskerActionPluginDynamicBase<InputDeleteCells> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new DeleteCellsAction built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(DeleteCellsAction())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigDeleteCells::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputDeleteCells::class.java
    }
}
