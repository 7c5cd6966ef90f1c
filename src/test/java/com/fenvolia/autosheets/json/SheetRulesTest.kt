/*
 * Checks the JSON input types without any screen. IInputSheetsLookupBase turns A1 references and
 * optional row and column amounts into zero-based spans. StartsAndEnds renders those spans as R1C1
 * ranges. InputSheetData splits its text into cells, and InputCellsByValue finds matching rows,
 * including matches by date serial day.
 */
package com.fenvolia.autosheets.json

import com.fenvolia.autosheets.AppTestBase
import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds
import com.fenvolia.autosheets.util.APIGoogleSheets.Companion.MajorDimension
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class SheetRulesTest : AppTestBase() {
    // Inputs made as Serialization makes them, without a plug-in screen.
    @Suppress("UNCHECKED_CAST")
    private fun <T> none(): T = null as T

    /**
     * A lookup on sheet "S" with the given amounts; null amounts leave the default one-cell span.
     */
    private fun lookup(rows: String?, columns: String?) = object : IInputSheetsLookupBase {
        override val sheetName = "S"
        override val amountRows = rows
        override val amountColumns = columns
    }

    private fun StartsAndEnds.span() = listOf(startRow, endRow, startColumn, endColumn)

    @Test
    fun cellReferencesBecomeZeroBasedSpans() {
        val byDefault = lookup(null, null)
        // Letters count in base 26 from A as 0, so Z is 25 and AA is 26. Lowercase letters are
        // accepted.
        assertEquals(listOf(0, 25, 26, 27), listOf("A", "Z", "aa", "AB").map { byDefault.columnLettersToIndex(it) })
        // B3 with no amounts covers one cell: rows 2 to 3 and columns 1 to 2, where each end is
        // one past the last index.
        assertEquals(listOf(2, 3, 1, 2), byDefault.parseStartsAndEnds("B3")!!.span())
        // With two rows from AB3, the row end is 2 + 2 = 4. A column amount of "0" gives an end of
        // -1, which leaves the span open.
        assertEquals(listOf(2, 4, 27, -1), lookup("2", "0").parseStartsAndEnds("AB3")!!.span())
        // A reference with no column letters, or an empty one, yields null rather than a span.
        assertNull(byDefault.parseStartsAndEnds("3"))
        assertNull(byDefault.parseStartsAndEnds(""))
    }

    @Test
    fun spansRenderAsR1C1Ranges() {
        // getRange adds one to each start and leaves each end as is. An exclusive zero-based end
        // equals the inclusive one-based index, so (0, 5, 1, 3) becomes R1C2:R5C3.
        assertEquals("R1C2:R5C3", StartsAndEnds(0, 5, 1, 3, null).getRange())
        // The sheet name is quoted before the "!", and ends of -1 render as R200000 and ZZ.
        assertEquals("'My Sheet'!R3C1:R200000ZZ", StartsAndEnds(2, -1, 0, -1, "My Sheet").getRange())
        // An empty sheet name adds no prefix.
        assertEquals("R3C1", StartsAndEnds(2, -1, 0, -1, "").rangeStart)
    }

    @Test
    fun sheetDataSplitsRowsAndCellsAndParsesItsOptions() {
        val data = InputSheetData(none(), none())
        // Without data there is no collection.
        assertNull(data.dataCollection)
        data.data = "a,b\nc"
        // By default cells are split on commas and rows on newlines.
        assertEquals(listOf(listOf("a", "b"), listOf("c")), data.dataCollection)
        data.data = "a;b,c|d"
        data.separator = ";"
        data.lineSeparator = "|"
        assertEquals(listOf(listOf("a", "b,c"), listOf("d")), data.dataCollection)
        // The major dimension is Rows when none was set.
        assertEquals(MajorDimension.Rows, data.majorDimensionEnum)
    }

    @Test
    fun valuesMatchExactlyAndDatesAsSerialDays() {
        val id = newSpreadsheet("25570", "x", "25571", "X")
        val byValue = InputCellsByValue(none(), none()).apply { valueColumn = "a"; value = "x" }
        // Matching is exact and case-sensitive, and rows are numbered from one. Only row 2 ("x")
        // matches; row 4 ("X") does not.
        assertEquals(listOf(2), byValue.getMatchingRows(id, null)!!.toList())
        byValue.valueIsDate = true
        // 1970-01-02 00:00 and 01:00 are both serial day 25570.
        for (seconds in listOf("86400", "90000")) {
            byValue.value = seconds
            assertEquals(listOf(1), byValue.getMatchingRows(id, null)!!.toList())
        }
        byValue.value = "x"
        // With valueIsDate set, a value that is not a number makes the search throw.
        assertThrows(TaskerDynamicExecutionException::class.java) { byValue.getMatchingRows(id, null) }
        byValue.valueColumn = null
        // Without a value column there is no search, and the result is null rather than an empty
        // list.
        assertNull(byValue.getMatchingRows(id, null))
    }
}
