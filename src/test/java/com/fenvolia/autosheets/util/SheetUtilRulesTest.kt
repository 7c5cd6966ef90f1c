package com.fenvolia.autosheets.util

import com.fenvolia.autosheets.AppTestBase
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.AddMode
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.DimensionSpan
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.MajorDimension
import com.google.api.services.sheets.v4.model.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class SheetUtilRulesTest : AppTestBase() {
    @Test
    fun deletedSpansShiftTheSpansAfterThem() {
        val id = newSpreadsheet("1,a,x", "2,b,y", "3,c,z", "4,d,w", "5,e,v")
        val sheetId = APIGoogleSheets.getSpreadsheet(id).sheets[0].properties.sheetId
        // Listed last-first: they are sorted, then the later ones are moved up by what went before.
        APIGoogleSheets.deleteDimensions(id, listOf(DimensionSpan(sheetId, 3, 4, 2, 3), DimensionSpan(sheetId, 1, 2, 0, 1)))
        assertEquals(listOf(listOf("a"), listOf("c"), listOf("e")), values(id))
    }

    @Test
    fun taskerTimeRewritesTimesAndEpochs() {
        val row = listOf("14.30", "86400", "9999999999", "10000000000", "tea")
        fun sent(mode: AddMode) = createSheetRequest("id", "A1", mode, MajorDimension.Rows, listOf(row)).valueRange.getValues()[0]
        assertEquals(listOf("14:30", "=86400/86400+date(1970,1,1)", "=9999999999/86400+date(1970,1,1)",
            "=10000000000/86400000+date(1970,1,1)", "tea"), sent(AddMode.TaskerTime))
        assertEquals(row, sent(AddMode.UserEntered))
    }

    @Test
    fun sheetIdComesFromTheLongUrlSegment() {
        val id = "1BxiMVs0XRA5nFMdKvBdBZjgmUUqptlbs74OgvE2upms"
        assertEquals(id, parseSheetId("https://docs.google.com/spreadsheets/d/$id/edit#gid=0"))
        assertNull(parseSheetId("https://docs.google.com/spreadsheets/d/short/edit"))
        assertNull(parseSheetId(null))
    }

    @Test
    fun hexColoursParseAndPrint() {
        val six = "#FF8000".parseHexColor()
        assertEquals(listOf(255, 128, 0, 255), listOf(six.red, six.green, six.blue, six.alpha))
        val eight = "80FF0000".toColorSpec()
        assertEquals(listOf(255, 0, 0, 128), listOf(eight.red, eight.green, eight.blue, eight.alpha))
        assertEquals("Invalid color #FFF", assertThrows(RuntimeException::class.java) { "#FFF".parseHexColor() }.message)
        assertEquals("#FF7F00", Color().setRed(1f).setGreen(0.5f).colorToHex())
        assertEquals("#000000", null.colorToHex())
        assertEquals("#FF8000", "#FF8000".parseHexColor().toColor().colorToHex())
    }
}
