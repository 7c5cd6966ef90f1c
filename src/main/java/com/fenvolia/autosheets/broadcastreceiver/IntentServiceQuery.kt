/*
 * Gives the shared query receiver base a SheetsQueryIntentFactory built from the receiving
 * Context, and leaves all other handling to the base class.
 */
package com.fenvolia.autosheets.broadcastreceiver

import intentfactory.SheetsQueryIntentFactory
import android.content.Context

class IntentServiceQuery: com.fenvolia.common.tasker.IntentServiceQuery<SheetsQueryIntentFactory>() {
    override fun getIntentFactory(context: Context): SheetsQueryIntentFactory {
        return SheetsQueryIntentFactory(context)
    }
}
