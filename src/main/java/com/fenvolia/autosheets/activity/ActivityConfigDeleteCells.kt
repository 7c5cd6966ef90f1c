/*
 * Binds the shared Sheets screen to IntentDeleteCells. It is created either from the incoming
 * intent or empty, and the validity check returns true without looking at any field.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentDeleteCells

/**
 * Configuration screen for the delete-cells action. Any configuration is accepted.
 */
class ActivityConfigDeleteCells: ActivityConfigSheetsBase<IntentDeleteCells>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentDeleteCells(this, intent)
    override fun instantiateTaskerIntent() = IntentDeleteCells(this)
    override fun isResultValid(taskerIntent: IntentDeleteCells): Boolean {

        return true
    }
}
