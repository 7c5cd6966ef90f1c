/*
 * Binds the shared Sheets screen to IntentFormatCells. It is rebuilt from the incoming intent or
 * created empty, and the validity check returns true without reading any field.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentFormatCells

/**
 * Configuration screen for the format-cells action. Any configuration is accepted.
 */
class ActivityConfigFormatCells: ActivityConfigSheetsBase<IntentFormatCells>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentFormatCells(this, intent)
    override fun instantiateTaskerIntent() = IntentFormatCells(this)
    override fun isResultValid(taskerIntent: IntentFormatCells): Boolean {

        return true
    }
}
