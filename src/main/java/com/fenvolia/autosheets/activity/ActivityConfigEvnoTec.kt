/*
 * Binds the shared Sheets screen to IntentEvnoTec. One factory builds it from the incoming intent,
 * the other builds an empty one, and the validity check returns true unconditionally.
 */
package com.fenvolia.autosheets.activity

import base.ActivityConfigSheetsBase

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentEvnoTec

/**
 * Configuration screen for the add-rows/columns action. Any configuration is accepted.
 */
class ActivityConfigEvnoTec: ActivityConfigSheetsBase<IntentEvnoTec>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentEvnoTec(this, intent)
    override fun instantiateTaskerIntent() = IntentEvnoTec(this)
    override fun isResultValid(taskerIntent: IntentEvnoTec): Boolean {

        return true
    }
}
