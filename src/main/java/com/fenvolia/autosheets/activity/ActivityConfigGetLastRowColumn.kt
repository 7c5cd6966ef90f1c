/*
 * Configuration screen that builds IntentGetLastRow objects, new or from an existing Intent, and
 * accepts any settings; every other override only calls the base class, so the output variables
 * are just the ones the base class declares.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent
import android.os.Bundle

import com.fenvolia.autosheets.intent.IntentGetLastRow
import com.fenvolia.common.tasker.TaskerVariableClass

class ActivityConfigGetLastRowColumn: ActivityConfigSheetsBase<IntentGetLastRow>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentGetLastRow(this, intent)
    override fun instantiateTaskerIntent() = IntentGetLastRow(this)
    override fun isResultValid(taskerIntent: IntentGetLastRow): Boolean {

        return true
    }
    override fun fillManualVarNames(taskerIntent: IntentGetLastRow, list: ArrayList<TaskerVariableClass>) {
        super.fillManualVarNames(taskerIntent, list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
