/*
 * Ties the get-last-row action plugin to InputGetLastRow as its input class, to
 * ActivityConfigGetLastRowColumn as its editing screen and to GetLastRowOutputProvider as its
 * output provider.
 */
package com.fenvolia.autosheets.intent

import getlastrowcolumn.GetLastRowOutputProvider

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigGetLastRowColumn
import com.fenvolia.autosheets.getlastrowcolumn.json.InputGetLastRow
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentGetLastRow : IntentTaskerActionPluginDynamicBase<InputGetLastRow> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new GetLastRowOutputProvider built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(GetLastRowOutputProvider())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigGetLastRowColumn::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputGetLastRow::class.java
    }
}
