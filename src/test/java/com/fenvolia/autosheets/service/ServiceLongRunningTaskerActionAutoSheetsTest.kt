/*
 * Checks what a failed action reports. Get Data on an unknown spreadsheet ID returns an error,
 * puts the same text in %errmsg, and posts one notification titled AutoSheets that shows it.
 */
package com.fenvolia.autosheets.service

import android.app.Notification
import android.app.NotificationManager
import com.fenvolia.autosheets.AppTestBase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ServiceLongRunningTaskerActionAutoSheetsTest : AppTestBase() {
    @Test
    fun failedActionIsNotifiedAndGivesErrmsg() {
        val fired = fire("Get Data", "spreadsheetId" to "missing")
        val error = fired.error!!
        assertEquals(error, fired.variables["%errmsg"])
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "AutoSheets" }
        assertEquals(error, notification.extras.getString(Notification.EXTRA_TEXT))
        assertTrue(error, error.contains("missing"))
    }
}
