/*
 * Tests the browse entry on the Get Cell screen that takes a pasted link and writes the
 * spreadsheet ID found in it into spreadsheetId. The browse work reports back through the main
 * looper, so awaitBrowseResult keeps idling that looper until its condition holds. answer clicks
 * the entry, waits for the input dialog, types the link and confirms it.
 */
package com.fenvolia.autosheets.util

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.os.Looper
import android.preference.Preference
import android.preference.PreferenceGroup
import android.widget.EditText
import com.fenvolia.autosheets.activity.ActivityConfigGetCell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

/** Idles the UI thread until done, while the browse work runs on its own thread. */
fun awaitBrowseResult(done: () -> Boolean) {
    // Waits at most sixty seconds. The final assert turns a timeout into a test failure rather
    // than a hang.
    val deadline = System.currentTimeMillis() + 60000
    while (!done() && System.currentTimeMillis() < deadline) {
        // Runs the work posted to the main thread, such as the result callback; without this,
        // done() could never turn true.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue(done())
}

@RunWith(RobolectricTestRunner::class)
class BrowseForSheetIdTest {
    /**
     * The ID is expected to come out of a link of the form .../spreadsheets/d/<id>/edit.
     */
    private val id = "1AbCdEfGhIjKlMnOpQrStUvWxYz0123456789_-xyz"

    @Test
    fun pastedUrlPutsTheIdInTheFieldAndUrlWithoutIdReportsIt() {
        val screen = Robolectric.buildActivity(ActivityConfigGetCell::class.java, Intent()).setup().get()
        val idPref = screen.getDynamicEditTextPreference("spreadsheetId")
        val browse = (screen.findPreference("spreadSheet") as PreferenceGroup).findPreference("browse")
        assertEquals(idPref.order + 1, browse.order)
        assertEquals("Get Spreadsheet From Link", browse.title)
        answer(browse, "https://docs.google.com/spreadsheets/d/$id/edit#gid=0")
        awaitBrowseResult { idPref.text == id }
        // A link with no /d/ part shows a toast and leaves the field holding the earlier ID.
        answer(browse, "https://docs.google.com/spreadsheets/u/0/")
        awaitBrowseResult { ShadowToast.getTextOfLatestToast()?.contains("Couldn't find spreadsheet ID") == true }
        assertEquals(id, idPref.text)
    }

    private fun answer(browse: Preference, url: String) {
        val before = ShadowAlertDialog.getLatestAlertDialog()
        browse.onPreferenceClickListener.onPreferenceClick(browse)
        // Waits for a dialog newer than the one seen before that is not a progress dialog.
        // ProgressDialog extends AlertDialog, so a progress dialog would otherwise pass this
        // check.
        awaitBrowseResult { ShadowAlertDialog.getLatestAlertDialog().let { it !== before && it !is ProgressDialog } }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText(url)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }
}
