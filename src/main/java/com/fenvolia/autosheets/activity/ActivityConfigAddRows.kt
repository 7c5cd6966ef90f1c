/*
 * Binds the shared Sheets screen to IntentAddRow. One factory rebuilds it from the intent the
 * screen was opened with, the other builds a fresh one, and validation returns true
 * unconditionally.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentAddRow

/**
 * Configuration screen for the add-rows action. Any configuration is accepted.
 */
class ActivityConfigAddRows: ActivityConfigSheetsBase<IntentAddRow>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentAddRow(this, intent)
    override fun instantiateTaskerIntent() = IntentAddRow(this)
    override fun isResultValid(taskerIntent: IntentAddRow): Boolean {

        return true
    }
}
