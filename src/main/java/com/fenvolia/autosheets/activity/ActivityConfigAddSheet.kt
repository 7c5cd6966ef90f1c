/*
 * Binds the shared Sheets screen to IntentAddSheet. It is built from the intent the screen was
 * opened with or created empty, and the validity check returns true without inspecting it.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentAddSheet

/**
 * Configuration screen for the add-sheet action. Any configuration is accepted.
 */
class ActivityConfigAddSheet: ActivityConfigSheetsBase<IntentAddSheet>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentAddSheet(this, intent)
    override fun instantiateTaskerIntent() = IntentAddSheet(this)
    override fun isResultValid(taskerIntent: IntentAddSheet): Boolean {

        return true
    }
}
