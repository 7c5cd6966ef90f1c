/*
 * Binds the shared Sheets screen to IntentDeleteRowsColumns. It is created either from the intent
 * the screen received or empty, and the validity check returns true without reading any of its
 * fields.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentDeleteRowsColumns

/**
 * Configuration screen for the delete-rows/columns action. Any configuration is accepted.
 */
class ActivityConfigDeleteRowsColumns: ActivityConfigSheetsBase<IntentDeleteRowsColumns>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentDeleteRowsColumns(this, intent)
    override fun instantiateTaskerIntent() = IntentDeleteRowsColumns(this)
    override fun isResultValid(taskerIntent: IntentDeleteRowsColumns): Boolean {

        return true
    }
}
