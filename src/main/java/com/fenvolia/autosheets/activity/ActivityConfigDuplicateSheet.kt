/*
 * Binds the shared Sheets screen to IntentDuplicateSheet. It is created from the intent the screen
 * was opened with or empty, and the validity check returns true without inspecting it.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentDuplicateSheet

/**
 * Configuration screen for the duplicate-sheet action. Any configuration is accepted.
 */
class ActivityConfigDuplicateSheet: ActivityConfigSheetsBase<IntentDuplicateSheet>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentDuplicateSheet(this, intent)
    override fun instantiateTaskerIntent() = IntentDuplicateSheet(this)
    override fun isResultValid(taskerIntent: IntentDuplicateSheet): Boolean {

        return true
    }
}
