/*
 * Checks two APIGoogleSheets helpers: deleteDimensions with several spans on one sheet, and the
 * value rewriting createSheetRequest does in TaskerTime mode.
 */
package com.fenvolia.autosheets.util

import com.fenvolia.autosheets.AppTestBase
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.AddMode
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.DimensionSpan
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.MajorDimension
import org.junit.Assert.assertEquals
import org.junit.Test

class SheetUtilRulesTest : AppTestBase() {
    @Test
    fun deletedSpansShiftTheSpansAfterThem() {
        val id = newSpreadsheet("1,a,x", "2,b,y", "3,c,z", "4,d,w", "5,e,v")
        val sheetId = APIGoogleSheets.getSpreadsheet(id).sheets[0].properties.sheetId
        // Listed last-first: they are sorted, then the later ones are moved up by what went before.
        APIGoogleSheets.deleteDimensions(id, listOf(DimensionSpan(sheetId, 3, 4, 2, 3), DimensionSpan(sheetId, 1, 2, 0, 1)))
        // Zero-based row 1 and column 0 go first. The later span's row 3 and column 2 then shift
        // to 2 and 1. What remains is the middle column of rows 1, 3 and 5.
        assertEquals(listOf(listOf("a"), listOf("c"), listOf("e")), values(id))
    }

    @Test
    fun taskerTimeRewritesTimesAndEpochs() {
        val row = listOf("14.30", "86400", "9999999999", "10000000000", "tea")
        // valueRange holds what would be sent; only its first row is compared.
        fun sent(mode: AddMode) = createSheetRequest("id", "A1", mode, MajorDimension.Rows, listOf(row)).valueRange.getValues()[0]
        // 14.30 becomes 14:30. Numbers up to 9999999999 are divided by 86400 and larger ones by
        // 86400000, each as a formula counting days from 1970-01-01. Text passes through
        // unchanged.
        assertEquals(listOf("14:30", "=86400/86400+date(1970,1,1)", "=9999999999/86400+date(1970,1,1)",
            "=10000000000/86400000+date(1970,1,1)", "tea"), sent(AddMode.TaskerTime))
        // UserEntered sends every cell unchanged.
        assertEquals(row, sent(AddMode.UserEntered))
    }
}
