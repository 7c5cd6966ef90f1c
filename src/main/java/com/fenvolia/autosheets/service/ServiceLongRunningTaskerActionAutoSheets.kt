/*
 * Plugs the shared long-running Tasker action service into the sheets plugin, supplying its intent
 * factory and routing exceptions to LicenseChecker's error display.
 */
package com.fenvolia.autosheets.service

import intentfactory.SheetsIntentFactory
import android.content.Context
import com.fenvolia.autosheets.util.LicenseChecker
import com.fenvolia.common.tasker.ServiceLongRunningTaskerAction

class ServiceLongRunningTaskerActionAutoSheets: ServiceLongRunningTaskerAction(){
    override fun getIntentFactory(context: Context) = SheetsIntentFactory(context)
    override fun notifyException(ex: Exception) {
        LicenseChecker.showError(context, ex)
    }
}
