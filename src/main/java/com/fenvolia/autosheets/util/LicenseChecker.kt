/*
 * Groups the app's license decision with error logging and error notifications. The directPurchase
 * branch of isNotLicensed is reached only if isLicenseBypassed is true, and its getter always
 * returns false. showError raises notifications through one cache map held by the singleton.
 */
package com.fenvolia.autosheets.util

import android.content.Context
import com.fenvolia.autosheets.R
import com.fenvolia.common.Util
import com.fenvolia.common.billing.checkLicense
import com.fenvolia.log.ActivityLogTabs
import com.fenvolia.retrofit.direct.directPurchase
import com.fenvolia.trial.UtilTrial
import licensing.LicenseStatus

object LicenseChecker {
    /**
     * The same map is handed to every createNotification call for the life of the process.
     */
    private val cache = HashMap<Any, Any>()
    private fun logToActivity(context: Context, message: String, trace: Boolean, category: String) {
        ActivityLogTabs.addLog(context, message, trace, R.string.tab_errors, category)
    }

    private val isLicenseBypassed: Boolean
        get() = false

    fun log(context: Context, log: String, category: String) {
        // Entries logged here always include a trace and go to the errors tab.
        logToActivity(context, log, true, category)
    }

    fun isNotLicensed(context: Context): Boolean = if (isLicenseBypassed) {
        !directPurchase.lastLicenseCheck
    } else {
        // Evaluated left to right with short-circuiting. The trial period and LicenseStatus are
        // consulted only when checkLicense returns true.
        checkLicense(context) && !UtilTrial.isInTrialPeriod() && !LicenseStatus.isLicensed()
    }

    fun checkLicense(context: Context) =
        context.checkLicense(
            true,
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArcb3zT6QjjFkSnnE5IHrS1M91ZEVp6NkcRaq49Ml5IGw1VR7diIPVKeVViTkHjaziPMlP3cR3eGaREWYNOWM5VX9g8suyv1cpw5iReMp6BQTm3o2rSxULWlrLAUjrt0zf+f1UDKnYFhmPAv9MLc8CLrwUTprPUa01QcB8VoGPQkVzL0WtcwDmW7Qtvx1vlU3gMSWF8IECZhMhOtaQ7+1+f+VaynX1m4RPVrpwGQH7JAH309imU768Mc308fAR6Ejyh6l3fXSdzQmz6FiI1/4GRW4ZK1MaDWtYna+sXtjPHZkEwFFtX89y0yL4Pp6G1N3prw2xE2P8NCSAQoZ8REUeQIDAQAB",
            "com.fenvolia.autosheets.unlock",
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAl7p8254Tj7b0sMOVr8Bih6EKR65RIPW8M8QwWtYay3Fbscu9qsNL46TPSs6P56KgjfG9Yr6RTB6+PtEeLlFzp34ctvjsGmxW/co5dLGtpbjkj48QY4gvma8Z2qUfzhbRUm6ecTuC199cLQsUDe6pEIRwPy8zZyQkU5/DjEPlQNrHypzWk6FrctwxjnMaay6N6XXsKSV8PyWaqCCLK9xJL6o94HiCzwrQzXgUal/YNU7UH3qj6iSs1pq7a8VsJMmR4wXl7q0uRcV+kiF129gpUKoZV4yTkslEGgOdP/ApBOtAZsiI3KwjEU/htL5oi3M5OUbF4wBmz47DtzxDcJ7i6QIDAQAB"
        )

    fun showError(context: Context, e: Throwable) {
        Util.createNotification(context, cache, e, R.drawable.notify_error, null, "black", "AutoSheets")
    }
}
