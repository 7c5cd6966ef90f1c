package com.fenvolia.autosheets.broadcastreceiver

import intentfactory.SheetsIntentFactory
import android.content.Context

class IntentServiceFire: com.fenvolia.common.tasker.IntentServiceFire<SheetsIntentFactory>() {
    /**
     * Each call builds a new factory bound to the given context.
     */
    override fun getIntentFactory(context: Context): SheetsIntentFactory {
        return SheetsIntentFactory(context)
    }

}
