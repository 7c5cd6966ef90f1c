package com.fenvolia.autosheets.json

import app.sheets.tasker.SheetsValuesOutput
import com.fenvolia.autosheets.AppTestBase
import com.fenvolia.autosheets.addrow.json.InputAddRows
import com.fenvolia.autosheets.getdata.json.InputGetData
import com.fenvolia.autosheets.getdata.json.InputGetDataOutput
import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.MajorDimension
import com.fenvolia.common.Serialization
import com.fenvolia.common.Util
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class SheetRulesTest : AppTestBase() {
    // Inputs made as Serialization makes them, without a plug-in screen.
    @Suppress("UNCHECKED_CAST")
    private fun <T> none(): T = null as T

    private fun lookup(rows: String?, columns: String?) = object : IInputSheetsLookupBase {
        override val sheetName = "S"
        override val amountRows = rows
        override val amountColumns = columns
    }

    private fun StartsAndEnds.span() = listOf(startRow, endRow, startColumn, endColumn)

    @Test
    fun cellReferencesBecomeZeroBasedSpans() {
        val byDefault = lookup(null, null)
        assertEquals(listOf(0, 25, 26, 27), listOf("A", "Z", "aa", "AB").map { byDefault.columnLettersToIndex(it) })
        assertEquals(listOf(2, 3, 1, 2), byDefault.parseStartsAndEnds("B3")!!.span())
        assertEquals(listOf(2, 4, 27, -1), lookup("2", "0").parseStartsAndEnds("AB3")!!.span())
        assertNull(byDefault.parseStartsAndEnds("3"))
        assertNull(byDefault.parseStartsAndEnds(""))
        val overflow = assertThrows(TaskerDynamicExecutionException::class.java) { byDefault.parseStartsAndEnds("A99999999999") }
        assertEquals("Invalid reference A99999999999", overflow.message)
    }

    @Test
    fun spansRenderAsR1C1Ranges() {
        assertEquals("R1C2:R5C3", StartsAndEnds(0, 5, 1, 3, null).getRange())
        assertEquals("'My Sheet'!R3C1:R200000ZZ", StartsAndEnds(2, -1, 0, -1, "My Sheet").getRange())
        assertEquals("R3C1", StartsAndEnds(2, -1, 0, -1, "").rangeStart)
    }

    @Test
    fun sheetDataSplitsRowsAndCellsAndParsesItsOptions() {
        val data = InputSheetData(none(), none())
        assertNull(data.dataCollection)
        data.data = "a,b\nc"
        assertEquals(listOf(listOf("a", "b"), listOf("c")), data.dataCollection)
        data.data = "a;b,c|d"
        data.separator = ";"
        data.lineSeparator = "|"
        assertEquals(listOf(listOf("a", "b,c"), listOf("d")), data.dataCollection)

        assertEquals(MajorDimension.Columns, Util.parseEnum("1", MajorDimension::class.java))
        assertEquals(MajorDimension.Columns, Util.parseEnum("Columns", MajorDimension::class.java))
        assertNull(Util.parseEnum("2", MajorDimension::class.java))
        assertNull(Util.parseEnum("columns", MajorDimension::class.java))
        assertEquals(MajorDimension.Rows, data.majorDimensionEnum)
    }

    @Test
    fun getDataOutputBuildsRangesNamesAndColumns() {
        val output = InputGetDataOutput(none(), none())
        assertEquals("A1:ZZ200000", output.getRangeWithSheetName(null))
        assertEquals("A1:ZZ200000", output.getRangeWithSheetName(""))
        output.range = "B2:C3"
        assertEquals("Data!B2:C3", output.getRangeWithSheetName("Data"))
        assertNull(output.outputNamesArray)
        output.outputNames = "a, b,,c"
        assertEquals(listOf("a", " b", "", "c"), output.outputNamesArray)

        val input = InputGetData(none(), none())
        val values = listOf(listOf<Any>("a", "b"), listOf<Any>("c"))
        input.outputSettings.getColumns = "0"
        assertEquals(listOf(listOf("a", "c"), listOf("b", null)), SheetsValuesOutput(values, input, null).outputValues)
        input.outputSettings.getColumns = "Rows"
        assertEquals(values, SheetsValuesOutput(values, input, null).outputValues)
    }

    @Test
    fun valuesMatchExactlyAndDatesAsSerialDays() {
        val id = newSpreadsheet("25570", "x", "25571", "X")
        val byValue = InputCellsByValue(none(), none()).apply { valueColumn = "a"; value = "x" }
        assertEquals(listOf(2), byValue.getMatchingRows(id, null)!!.toList())
        byValue.valueIsDate = true
        // 1970-01-02 00:00 and 01:00 are both serial day 25570.
        for (seconds in listOf("86400", "90000")) {
            byValue.value = seconds
            assertEquals(listOf(1), byValue.getMatchingRows(id, null)!!.toList())
        }
        byValue.value = "x"
        assertThrows(TaskerDynamicExecutionException::class.java) { byValue.getMatchingRows(id, null) }
        byValue.valueColumn = null
        assertNull(byValue.getMatchingRows(id, null))
    }

    @Test
    fun serializationKeepsAnInputForTheOfflineJob() {
        val input = InputAddRows(none(), none())
        input.setValues(mapOf("sheetData.data" to "a;b", "sheetData.separator" to ";",
            "offlineSettings.updateLaterIfOffline" to true, "offlineSettings.updateLaterId" to "later-1"))
        val back = Serialization.deserialize(Serialization.serialize(input), InputAddRows::class.java) as InputAddRows
        assertEquals(input.values, back.values)
        assertEquals(listOf(listOf("a", "b")), back.sheetData.dataCollection)
        assertEquals(true, back.offlineSettings.updateLaterIfOffline)
    }
}
