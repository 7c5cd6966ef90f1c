/*
 * Configuration screen that builds IntentGetCell objects, either new or from an existing Intent,
 * accepts any settings and declares one extra output variable named after the input's outputName,
 * after the variables the base class adds.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent
import android.os.Bundle

import com.fenvolia.autosheets.intent.IntentGetCell
import com.fenvolia.common.tasker.TaskerVariableClass

class ActivityConfigGetCell: ActivityConfigSheetsBase<IntentGetCell>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentGetCell(this, intent)
    override fun instantiateTaskerIntent() = IntentGetCell(this)
    /**
     * Always true, so no setting ever blocks saving this configuration.
     */
    override fun isResultValid(taskerIntent: IntentGetCell): Boolean {

        return true
    }
    override fun fillManualVarNames(taskerIntent: IntentGetCell, list: ArrayList<TaskerVariableClass>) {
        super.fillManualVarNames(taskerIntent, list)
        val input = taskerIntent.getInput(false)
        list.add(TaskerVariableClass(input.outputName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
