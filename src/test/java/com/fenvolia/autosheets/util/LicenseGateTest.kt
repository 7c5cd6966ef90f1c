/*
 * Checks that fireThroughGate refuses a configured Create Spreadsheet while BillingStandIn is
 * unpaid, and runs it once paid. A refusal returns an error starting with "Not licensed" and sets
 * no %asid. It also adds an entry to the errors log tab and posts a notification with the same
 * text. The @After hook resets paid so later tests start unpaid.
 */
package com.fenvolia.autosheets.util

import android.app.Notification
import android.app.NotificationManager
import com.fenvolia.autosheets.AppTestBase
import com.fenvolia.autosheets.R
import com.fenvolia.common.billing.BillingStandIn
import com.fenvolia.log.ActivityLogTabs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LicenseGateTest : AppTestBase() {
    @After
    fun unpay() {
        BillingStandIn.paid = false
    }

    @Test
    fun gateRefusesWhileUnpaidAndPassesOncePaid() {
        // Configured once and fired twice, so both runs carry the same bundle.
        val create = tasker.configure("Create Spreadsheet", mapOf("name" to "Gate"))
        assertTrue(LicenseChecker.isNotLicensed(app))
        val refused = tasker.fireThroughGate(create)
        assertTrue(refused.error!!.startsWith("Not licensed"))
        assertNull(refused.variables["%asid"])
        assertTrue(ActivityLogTabs.getLogs(app, R.string.tab_errors).last().contains("License: Not licensed"))
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .any { it.extras.getString(Notification.EXTRA_TEXT) == refused.error })

        BillingStandIn.paid = true
        assertFalse(LicenseChecker.isNotLicensed(app))
        val passed = tasker.fireThroughGate(create)
        assertNull(passed.error)
        // Reading the title back from the server shows that the create actually ran.
        assertEquals("Gate", APIGoogleSheets.getSpreadsheet(passed.variables["%asid"]).properties.title)
    }
}
