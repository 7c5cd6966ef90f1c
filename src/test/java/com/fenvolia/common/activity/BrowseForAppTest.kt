/*
 * Checks BrowseForApp on a Get Cell screen opened with the edit-setting action. It adds a browse
 * entry after the given field, lists installed apps in a dialog, and writes the package name of
 * the clicked app into the field. The app list loads on the RxJava io scheduler. The test swaps in
 * trampoline for the click so that loading runs on the calling thread.
 */
package com.fenvolia.common.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.activity.ActivityConfigGetCell
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class BrowseForAppTest {
    @Test
    fun clickingBrowsePutsThePickedAppInTheField() {
        val edit = Intent("com.twofortyfouram.locale.intent.action.EDIT_SETTING")
        val activity = Robolectric.buildActivity(ActivityConfigGetCell::class.java, edit).setup().get()
        // Installs a package with a label, so the dialog has a "Notes" item to pick.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.example.notes"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.notes"; nonLocalizedLabel = "Notes" }
        })
        val field = activity.getDynamicEditTextPreference("sheetName")
        val browse = object : BrowseForApp(activity, 1, field, true) {}.browsePreference
        // The browse entry goes right after its field.
        assertEquals(field.order + 1, browse.order)
        assertEquals(activity.getString(R.string.app_browse_title), browse.title)
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            browse.onPreferenceClickListener.onPreferenceClick(browse)
        } finally {
            // Reset in finally so the io scheduler is restored even if the click throws.
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        // The item is found by its label, so the test does not depend on where it sorts among
        // other apps.
        dialog.clickOnItem(dialog.items.indexOfFirst { it == "Notes" })
        // Runs the work the pick posted to the main looper before the field is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("com.example.notes", field.text)
    }
}
