/*
 * Configuration screen that creates IntentGetSpreadsheet objects, new or from an Intent, and
 * treats every configuration as valid; the variable list and onCreate add nothing beyond what the
 * base class does, so the declared outputs are the base class's alone.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent
import android.os.Bundle

import com.fenvolia.autosheets.intent.IntentGetSpreadsheet
import com.fenvolia.common.tasker.TaskerVariableClass

class ActivityConfigGetSpreadsheet: ActivityConfigSheetsBase<IntentGetSpreadsheet>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentGetSpreadsheet(this, intent)
    override fun instantiateTaskerIntent() = IntentGetSpreadsheet(this)
    override fun isResultValid(taskerIntent: IntentGetSpreadsheet): Boolean {

        return true
    }
    override fun fillManualVarNames(taskerIntent: IntentGetSpreadsheet, list: ArrayList<TaskerVariableClass>) {
        super.fillManualVarNames(taskerIntent, list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
