/*
 * Checks the Get Data screen's browse entry that fills outputNames from the spreadsheet. The entry
 * sits right after that field, and its title follows the getColumns choice. Each click writes the
 * first row or the first column, lowercased and joined with commas.
 */
package com.fenvolia.autosheets.activity

import android.content.Intent
import android.preference.ListPreference
import android.preference.PreferenceGroup
import com.fenvolia.autosheets.AppTestBase
import com.fenvolia.autosheets.util.awaitBrowseResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class BrowseForSheetColumnsTest : AppTestBase() {
    @Test
    fun fillsOutputNamesFromFirstRowOrFirstColumn() {
        val id = newSpreadsheet("Item,Amount", "Milk,2")
        val screen = Robolectric.buildActivity(ActivityConfigGetData::class.java, Intent()).setup().get()
        screen.getDynamicEditTextPreference("spreadsheetId").text = id
        val names = screen.getDynamicEditTextPreference("outputNames")
        val browse = (screen.findPreference("outputSettings") as PreferenceGroup).findPreference("browse")
        assertEquals(names.order + 1, browse.order)
        assertEquals("Get Column Names", browse.title)
        browse.onPreferenceClickListener.onPreferenceClick(browse)
        // With getColumns at its default, the names come from the header row "Item,Amount".
        awaitBrowseResult { names.text == "item,amount" }
        (screen.findPreference("outputSettings.getColumns") as ListPreference).value = "1"
        assertEquals("Get Row Names", browse.title)
        browse.onPreferenceClickListener.onPreferenceClick(browse)
        awaitBrowseResult { names.text == "item,milk" }
    }
}
