/*
 * Handles action-fire broadcasts. It gives the shared base receiver a SheetsIntentFactory and puts
 * a licence check in front of the base handling, so only a licensed app reaches super.onReceive.
 */
package com.fenvolia.autosheets.broadcastreceiver

import intentfactory.SheetsIntentFactory
import android.content.Context
import android.content.Intent
import com.fenvolia.autosheets.util.LicenseChecker
import com.fenvolia.common.tasker.ActionFireResult
import com.fenvolia.common.tasker.IntentTaskerPlugin

class IntentServiceFire: com.fenvolia.common.tasker.IntentServiceFire<SheetsIntentFactory>() {
    override fun getIntentFactory(context: Context): SheetsIntentFactory {
        return SheetsIntentFactory(context)
    }

    /**
     * The licence gate: an unlicensed app fails the fire, and no action runs.
     */
    override fun onReceive(context: Context, intent: Intent) {
        // isNotLicensed returns false for a licensed app, which goes straight to the base
        // receiver.
        if (!LicenseChecker.isNotLicensed(context)) return super.onReceive(context, intent)
        val message = "Not licensed: unlock the full version to run this action"
        LicenseChecker.log(context, message, "License")
        LicenseChecker.showError(context, RuntimeException(message))
        // The failure message is sent back as the action's result.
        IntentTaskerPlugin.signalFinish(context, intent, ActionFireResult(message))
        // Result codes apply only to ordered broadcasts.
        if (isOrderedBroadcast) resultCode = IntentTaskerPlugin.RESULT_CODE_FAILED
    }

}
