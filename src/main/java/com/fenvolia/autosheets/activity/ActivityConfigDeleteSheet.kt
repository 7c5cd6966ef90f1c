/*
 * Binds the shared Sheets screen to IntentDeleteSheet. It is built from the incoming intent or
 * created empty, and the validity check returns true without reading any field.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentDeleteSheet

/**
 * Configuration screen for the delete-sheet action. Any configuration is accepted.
 */
class ActivityConfigDeleteSheet: ActivityConfigSheetsBase<IntentDeleteSheet>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentDeleteSheet(this, intent)
    override fun instantiateTaskerIntent() = IntentDeleteSheet(this)
    override fun isResultValid(taskerIntent: IntentDeleteSheet): Boolean {

        return true
    }
}
