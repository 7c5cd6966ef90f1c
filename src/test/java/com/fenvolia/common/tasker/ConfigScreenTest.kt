/*
 * Checks the configuration screens and the results they return. The Get Data screen is built into
 * the groups spreadSheet, outputSettings and filterByValue. Finishing it returns a timeout, a
 * blurb and relevant variables named after the outputs. TaskerHost.configure is then used to check
 * that the variables follow the chosen options and that a previous bundle is merged with new
 * fields. It also checks that Get Data without a spreadsheet ID is refused.
 */
package com.fenvolia.common.tasker

import android.app.Activity
import android.content.Intent
import android.preference.CheckBoxPreference
import android.preference.ListPreference
import android.preference.PreferenceScreen
import com.fenvolia.autosheets.AppTestBase
import com.fenvolia.autosheets.activity.ActivityConfigGetData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class ConfigScreenTest : AppTestBase() {
    /**
     * Each relevant variable is a name followed by a newline and more text; only the names are
     * compared.
     */
    private fun vars(c: example.TaskerHost.Configured) = c.relevantVariables.map { it.substringBefore("\n") }

    @Test
    fun getDataScreenIsBuiltFromTaskerInputAndReturnsTaskersResult() {
        val screen = Robolectric.buildActivity(ActivityConfigGetData::class.java, Intent(example.TaskerHost.EDIT_SETTING)).setup().get()
        val root = screen.preferenceScreen
        // The top-level keys must appear in this order.
        assertEquals(listOf("spreadSheet", "outputSettings", "filterByValue"), (0 until root.preferenceCount).map { root.getPreference(it).key })
        val output = root.getPreference(1) as PreferenceScreen
        assertEquals("Output", output.title)
        val getColumns = output.getPreference(0) as ListPreference
        assertEquals(listOf("Columns", "Rows"), getColumns.entries.map { it.toString() })
        // The default is "0"; the other test sets "1" to get row names.
        assertEquals("0", getColumns.value)
        // Keys inside a group carry the group key as a prefix, as in outputSettings.json.
        assertTrue(output.findPreference("outputSettings.json") is CheckBoxPreference)
        screen.getDynamicEditTextPreference("spreadsheetId").text = "id1"
        screen.getDynamicEditTextPreference("outputNames").text = "items,amounts"
        screen.finish()
        // The result is read after finish, which is when the screen sets it.
        val result = shadowOf(screen).resultIntent
        assertEquals(60000, result.getIntExtra(IntentTaskerPlugin.EXTRA_REQUESTED_TIMEOUT, 0))
        assertTrue(result.getStringExtra(IntentTaskerPlugin.EXTRA_BLURB)!!.contains("Spreadsheet ID: id1"))
        // outputNames "items,amounts" becomes the array variables %items() and %amounts().
        assertEquals(listOf("%items()", "%amounts()"),
            result.getStringArrayExtra(IntentTaskerPlugin.EXTRA_RELEVANT_VARIABLES)!!.map { it.substringBefore("\n") })

        val first = tasker.configure("Get Data", mapOf("spreadsheetId" to "id1", "json" to "true", "retrieveColors" to "true"))
        // json and retrieveColors replace the default %asdata() with the colour arrays and
        // %asjson.
        assertEquals(listOf("%asbackgroundcolor()", "%astextcolor()", "%asjson"), vars(first))
        // Fields that are not given keep their values from the previous bundle, and sheetName is
        // added beside them.
        val again = tasker.configure("Get Data", mapOf("sheetName" to "S"), previous = first.bundle)
        assertEquals("id1", again.bundle!!.getString("spreadSheet.spreadsheetId"))
        assertTrue(again.bundle!!.getBoolean("outputSettings.json"))
        assertEquals("S", again.bundle!!.getString("spreadSheet.sheetName"))
        assertEquals(listOf("%asdata()"), vars(tasker.configure("Get Data", mapOf("spreadsheetId" to "id1"))))
    }

    @Test
    fun outputNameOfGetCellAndRefusalOfGetDataWithoutSpreadsheet() {
        // Get Cell names its variable after outputName, or %ascell when none is given.
        assertTrue(vars(tasker.configure("Get Cell", mapOf("outputName" to "milk"))).contains("%milk"))
        assertTrue(vars(tasker.configure("Get Cell", mapOf())).contains("%ascell"))
        val refused = tasker.configure("Get Data", mapOf("sheetName" to "S"))
        // Without spreadsheetId there is no bundle, only a refusal message.
        assertNull(refused.bundle)
        assertTrue(refused.refusal!!.contains("not valid"))
        val screen = Robolectric.buildActivity(ActivityConfigGetData::class.java, Intent(example.TaskerHost.EDIT_SETTING)).setup().get()
        // Going back leaves the screen without a result, so the code is RESULT_CANCELED.
        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
