package com.fenvolia.autosheets.activity

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentCreateSpreadsheet
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.PreferenceActivitySingle

/**
 * Configuration screen for the create-spreadsheet action. Its input names no spreadsheet, so it has
 * no spreadsheet browsing and extends the plain screen.
 */
class ActivityConfigCreateSpreadsheet: PreferenceActivitySingle() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentCreateSpreadsheet(this, intent)
    override fun instantiateTaskerIntent() = IntentCreateSpreadsheet(this)
    override fun isResultValid(taskerIntent: IntentTaskerPlugin): Boolean {
        return true
    }
}
