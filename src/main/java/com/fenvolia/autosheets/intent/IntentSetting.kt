/*
 * Unlike the action intents here, it extends IntentSettingBase, with InputGetData as its input
 * class, ActivityConfigGetData as its editing screen and SheetsOutputFactory as its output
 * provider.
 */
package com.fenvolia.autosheets.intent

import app.sheets.tasker.SheetsOutputFactory

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigGetData
import com.fenvolia.autosheets.getdata.json.InputGetData
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

class IntentSetting : IntentSettingBase<InputGetData> {

    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new SheetsOutputFactory built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(SheetsOutputFactory())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigGetData::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputGetData::class.java
    }
}
