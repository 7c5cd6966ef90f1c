/*
 * Ties the format-cells action plugin to InputFormatCells as its input class, to
 * ActivityConfigFormatCells as its editing screen and to FormatCellsAction as its output provider.
 */
package com.fenvolia.autosheets.intent

import tasker.formatcells.FormatCellsAction

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigFormatCells
import com.fenvolia.autosheets.formatcells.json.InputFormatCells
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentFormatCells : IntentTaskerActionPluginDynamicBase<InputFormatCells> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new FormatCellsAction built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(FormatCellsAction())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigFormatCells::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputFormatCells::class.java
    }
}
