/*
 * Ties the delete-rows/columns action plugin to InputDeleteRowsColumns as its input class, to
 * ActivityConfigDeleteRowsColumns as its editing screen and to DeleteRowsColumnsAction as its
 * output provider.
 */
package com.fenvolia.autosheets.intent

import tasker.deleterowscolumns.DeleteRowsColumnsAction

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigDeleteRowsColumns
import com.fenvolia.autosheets.deleterowscolumns.json.InputDeleteRowsColumns
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentDeleteRowsColumns : IntentTaskerActionPluginDynamicBase<InputDeleteRowsColumns> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new DeleteRowsColumnsAction built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(DeleteRowsColumnsAction())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigDeleteRowsColumns::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputDeleteRowsColumns::class.java
    }
}
