/*
 * Configuration screen that builds IntentUpdateCells objects, new or from an existing Intent, and
 * accepts any settings; variable listing and creation are left entirely to the base class, so it
 * declares no output variables of its own.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent
import android.os.Bundle

import com.fenvolia.autosheets.intent.IntentUpdateCells
import com.fenvolia.common.tasker.TaskerVariableClass

class ActivityConfigUpdateCells: ActivityConfigSheetsBase<IntentUpdateCells>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentUpdateCells(this, intent)
    override fun instantiateTaskerIntent() = IntentUpdateCells(this)
    override fun isResultValid(taskerIntent: IntentUpdateCells): Boolean {

        return true
    }
    override fun fillManualVarNames(taskerIntent: IntentUpdateCells, list: ArrayList<TaskerVariableClass>) {
        super.fillManualVarNames(taskerIntent, list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
