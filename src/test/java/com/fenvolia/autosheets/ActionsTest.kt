/*
 * Checks each Sheets action from end to end. A test builds a spreadsheet with newSpreadsheet,
 * fires an action by its display name with string fields through fire, and then checks the
 * returned Tasker variables, the error text, or the sheet contents read back through
 * APIGoogleSheets. ok fails the test on any error, so tests that expect a refusal call fire
 * directly and compare its error message.
 */
package com.fenvolia.autosheets

import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.autosheets.util.colorToHex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Jobs 1-14: each Sheets action fired through Tasker against the Sheets stand-in. */
class ActionsTest : AppTestBase() {
    /**
     * Asserts that the action succeeded and returns its variable map, keyed by names that include
     * the % sign, such as "%asname".
     */
    private fun ok(action: String, vararg fields: Pair<String, String>) =
        fire(action, *fields).also { assertNull(it.error) }.variables

    /**
     * Turns every cell into a String so that rows compare with plain string lists.
     */
    private fun rows(id: String) = values(id).map { row -> row.map { it.toString() } }
    /**
     * Each sheet's properties in tab order, used for titles, grid size and tab colour.
     */
    private fun sheets(id: String) = APIGoogleSheets.getSpreadsheet(id).sheets.map { it.properties }

    @Test
    fun createSpreadsheetHandsBackIdAndName() {
        val vars = ok("Create Spreadsheet", "name" to "Household")
        assertEquals("Household", vars["%asname"])
        assertEquals("Household", APIGoogleSheets.getSpreadsheet(vars["%asid"]).properties.title)
    }

    @Test
    fun addRowsAppendsIntoSheetItCreates() {
        val id = newSpreadsheet()
        // createSheetIfNeeded makes the Log tab first. Two rows of two cells land at A1:B2, so the
        // next append starts at A3.
        val vars = ok("Add Rows", "spreadsheetId" to id, "sheetName" to "Log", "createSheetIfNeeded" to "true", "data" to "a,1\nb,2")
        assertEquals("Log!A1:B2", vars["%asupdatedrange"])
        assertEquals("Log!A3", ok("Add Rows", "spreadsheetId" to id, "sheetName" to "Log", "data" to "c")["%asupdatedrange"])
        // Reading A1:B9 returns only the three rows written, the last with one cell.
        assertEquals(listOf(listOf("a", "1"), listOf("b", "2"), listOf("c")), APIGoogleSheets.getValues(id, "Log!A1:B9").getValues())
    }

    @Test
    fun addRowsAtReferenceInsertsRowsThere() {
        val id = newSpreadsheet("a,1", "b,2")
        // Reference A2 inserts the two rows before the old row 2, which pushes b,2 down to row 4.
        val vars = ok("Add Rows", "spreadsheetId" to id, "reference" to "A2", "data" to "x,8\ny,9")
        assertEquals("Sheet1!A2:B3", vars["%asupdatedrange"])
        assertEquals(listOf(listOf("a", "1"), listOf("x", "8"), listOf("y", "9"), listOf("b", "2")), rows(id))
    }

    @Test
    fun updateCellsAtReferenceAndWhereValueMatches() {
        val id = newSpreadsheet("a,1", "b,2", "a,3")
        // Writes 5,6 from B2, so row 2 grows to b,5,6. The next call puts 0 in column B of rows 1
        // and 3, whose column A equals a.
        ok("Update Cells", "spreadsheetId" to id, "reference" to "B2", "data" to "5,6")
        ok("Update Cells", "spreadsheetId" to id, "valueColumn" to "A", "value" to "a", "updateColumn" to "B", "data" to "0")
        assertEquals(listOf(listOf("a", "0"), listOf("b", "5", "6"), listOf("a", "0")), rows(id))
    }

    @Test
    fun getDataRowsAsDataArray() {
        val id = newSpreadsheet("a,1", "b")
        // In Rows mode each row becomes one %asdataN entry with its cells joined by =:= when no
        // joiner is given. Row 2 has a single cell.
        val vars = ok("Get Data", "spreadsheetId" to id, "getColumns" to "Rows")
        assertEquals(listOf("a=:=1", "b"), listOf(vars["%asdata1"], vars["%asdata2"]))
    }

    @Test
    fun getDataFilteredByValueAsJson() {
        val id = newSpreadsheet("a,1", "b,2", "a,3")
        // Only rows 1 and 3 match, and json gives them as one array of rows in %asjson.
        val vars = ok("Get Data", "spreadsheetId" to id, "getColumns" to "Rows", "json" to "true", "valueColumn" to "A", "value" to "a")
        assertEquals("""[["a","1"],["a","3"]]""", vars["%asjson"])
    }

    @Test
    fun getDataColumnsIntoNamedArraysPaddingShortRows() {
        val id = newSpreadsheet("a,1", "b")
        // Column 1 goes to %names and column 2 to %amounts. Row 2 has no second cell, so %amounts2
        // is empty. With no third column, the third name gets no variable.
        val vars = ok("Get Data", "spreadsheetId" to id, "getColumns" to "Columns", "outputNames" to "names,amounts,none")
        assertEquals(listOf("a", "b", "1", ""), listOf("%names1", "%names2", "%amounts1", "%amounts2").map { vars[it] })
        assertNull(vars["%none1"])
    }

    @Test
    fun formatCellsByValueThenGetDataColoursPastBlankRow() {
        // Row 2 is blank, so the match on a must still reach row 3.
        val id = newSpreadsheet("a,1", "", "a,3")
        // One cell in column B of each matching row changes, so B1 and B3 turn yellow with blue
        // text.
        ok("Format Cells", "spreadsheetId" to id, "valueColumn" to "A", "value" to "a", "formatColumn" to "B",
            "numberOfRows" to "1", "numberOfColumns" to "1", "backgroundColor" to "#FFFF00", "textColor" to "#0000FF")
        val vars = ok("Get Data", "spreadsheetId" to id, "getColumns" to "Rows", "retrieveColors" to "true", "joiner" to ";")
        assertEquals(listOf("a;1", "", "a;3"), (1..3).map { vars["%asdata$it"] })
        // Unformatted cells report #000000, and the blank row yields empty entries, so each row's
        // colours line up with its values.
        assertEquals(listOf("#000000;#FFFF00", "", "#000000;#FFFF00"), (1..3).map { vars["%asbackgroundcolor$it"] })
        assertEquals("#000000;#0000FF", vars["%astextcolor3"])
        val columns = ok("Get Data", "spreadsheetId" to id, "getColumns" to "Columns", "retrieveColors" to "true", "joiner" to ";")
        // In Columns mode, entry 2 is column B from top to bottom, and here the blank row reports
        // #000000 rather than an empty entry.
        assertEquals("#FFFF00;#000000;#FFFF00", columns["%asbackgroundcolor2"])
        // With a value filter, only the two matching rows come back, numbered 1 and 2.
        val matched = ok("Get Data", "spreadsheetId" to id, "getColumns" to "Rows", "retrieveColors" to "true", "joiner" to ";", "valueColumn" to "A", "value" to "a")
        assertEquals(listOf("#000000;#FFFF00", "#000000;#FFFF00"), (1..2).map { matched["%asbackgroundcolor$it"] })
    }

    @Test
    fun formatCellsAtReferenceSeenByGetCell() {
        val id = newSpreadsheet("a,1", "b,2")
        // A 1 by 2 block from A1 covers only A1 and B1, so A2 keeps #000000.
        ok("Format Cells", "spreadsheetId" to id, "reference" to "A1", "numberOfRows" to "1", "numberOfColumns" to "2",
            "backgroundColor" to "#FFFF00", "textColor" to "#0000FF")
        val b1 = ok("Get Cell", "spreadsheetId" to id, "reference" to "B1")
        assertEquals(listOf("1", "B1", "#FFFF00", "#0000FF"), listOf("%ascell", "%asreference", "%asbackground_color", "%astext_color").map { b1[it] })
        assertEquals("#000000", ok("Get Cell", "spreadsheetId" to id, "reference" to "A2")["%asbackground_color"])
    }

    @Test
    fun getCellByValueIntoNamedVariable() {
        val id = newSpreadsheet("a,1", "b,2", "b,3")
        // Rows 2 and 3 both match b. Row 2 is used, which puts 2 from column B into %amount and B2
        // into %asreference.
        val vars = ok("Get Cell", "spreadsheetId" to id, "valueColumn" to "A", "value" to "b", "getColumn" to "B", "outputName" to "amount")
        assertEquals(listOf("2", "B2"), listOf(vars["%amount"], vars["%asreference"]))
    }

    @Test
    fun getLastRowAndColumn() {
        // The rows hold 3 cells and 1 cell, so the last row is 2 and the last column is 3, the
        // longest row's length.
        val id = newSpreadsheet("a,b,c", "d")
        val vars = ok("Get Last Row/Column", "spreadsheetId" to id)
        assertEquals(listOf("2", "3"), listOf(vars["%aslastrow"], vars["%aslastcolumn"]))
        // A newly created tab holds no values, so both numbers are 0.
        val empty = ok("Get Last Row/Column", "spreadsheetId" to id, "sheetName" to "New", "createSheetIfNeeded" to "true")
        assertEquals(listOf("0", "0"), listOf(empty["%aslastrow"], empty["%aslastcolumn"]))
    }

    @Test
    fun getSpreadsheetNamesItsSheets() {
        val id = newSpreadsheet()
        ok("Add Sheet", "spreadsheetId" to id, "sheetName" to "Two")
        val vars = ok("Get Spreadsheet", "spreadsheetId" to id)
        // The new spreadsheet is titled Test with Sheet1 first, and Add Sheet appends Two after
        // it.
        assertEquals(listOf(id, "Test", "Sheet1", "Two"), listOf("%asid", "%astitle", "%assheetnames1", "%assheetnames2").map { vars[it] })
    }

    @Test
    fun addSheetWithSizeAndTabColour() {
        val id = newSpreadsheet()
        ok("Add Sheet", "spreadsheetId" to id, "sheetName" to "Shop", "numberOfRows" to "100", "numberOfColumns" to "5", "tabColor" to "#00FF00")
        val p = sheets(id)[1]
        assertEquals(listOf("Shop", 100, 5, "#00FF00"), listOf(p.title, p.gridProperties.rowCount, p.gridProperties.columnCount, p.tabColor.colorToHex()))
    }

    @Test
    fun duplicateAndDeleteSheet() {
        val id = newSpreadsheet("a,1")
        // newSheetIndex 0 puts Copy before Sheet1, and Copy carries Sheet1's values.
        ok("Duplicate Sheet", "spreadsheetId" to id, "sheetName" to "Sheet1", "newSheetName" to "Copy", "newSheetIndex" to "0")
        assertEquals(listOf("Copy", "Sheet1"), sheets(id).map { it.title })
        assertEquals(listOf(listOf("a", "1")), APIGoogleSheets.getValues(id, "Copy!A1:B2").getValues())
        ok("Delete Sheet", "spreadsheetId" to id, "sheetName" to "Sheet1")
        assertEquals(listOf("Copy"), sheets(id).map { it.title })
    }

    @Test
    fun deleteCellsClearsValuesByReferenceAndByValue() {
        val id = newSpreadsheet("a,1,x", "b,2,y", "c,3,z")
        // Clears A1:B1, leaving empty strings before x. The match on c then clears C3, and since
        // the trailing empty cell is not returned, row 3 reads back with two cells.
        ok("Delete Cells", "spreadsheetId" to id, "reference" to "A1", "numberOfRows" to "1", "numberOfColumns" to "2")
        ok("Delete Cells", "spreadsheetId" to id, "valueColumn" to "A", "value" to "c", "deleteColumn" to "C", "numberOfRows" to "1", "numberOfColumns" to "1")
        assertEquals(listOf(listOf("", "", "x"), listOf("b", "2", "y"), listOf("c", "3")), rows(id))
    }

    @Test
    fun deleteRowsAndColumns() {
        val id = newSpreadsheet("a,1,x", "b,2,y", "c,3,z")
        // Removes row 2 and column B through B2, dropping b,2,y and the 1,2,3 column.
        ok("Delete Rows/Columns", "spreadsheetId" to id, "reference" to "B2", "numberOfRows" to "1", "numberOfColumns" to "1")
        assertEquals(listOf(listOf("a", "x"), listOf("c", "z")), rows(id))
        val byValue = newSpreadsheet("a,1,x", "b,2,y", "a,3,z", "d,4,w")
        // Rows 1 and 3 match a and are deleted along with column B, which leaves the b and d rows
        // with their third cells.
        ok("Delete Rows/Columns", "spreadsheetId" to byValue, "valueColumn" to "A", "value" to "a", "formatColumn" to "B", "numberOfRows" to "1", "numberOfColumns" to "1")
        assertEquals(listOf(listOf("b", "y"), listOf("d", "w")), rows(byValue))
    }

    @Test
    fun addRowsAndColumnsInsertsEmptyOnes() {
        val id = newSpreadsheet("a,1", "b,2")
        // Inserts an empty row at 2 and an empty column at B, so the old row 2 moves to row 3 and
        // column B's values move to C.
        ok("Add Rows/Columns", "spreadsheetId" to id, "reference" to "B2", "numberOfRows" to "1", "numberOfColumns" to "1")
        assertEquals(listOf(listOf("a", "", "1"), listOf(), listOf("b", "", "2")), rows(id))
        val byValue = newSpreadsheet("Rent", "Food", "Fun", "Paid")
        // numberOfColumns 0 inserts only a row, placed before the matching Fun row.
        ok("Add Rows/Columns", "spreadsheetId" to byValue, "valueColumn" to "A", "value" to "Fun", "formatColumn" to "A", "numberOfRows" to "1", "numberOfColumns" to "0")
        assertEquals(listOf(listOf("Rent"), listOf("Food"), listOf(), listOf("Fun"), listOf("Paid")), rows(byValue))
    }

    @Test
    fun sheetActionsRefuseMissingOrUnknownSheets() {
        val id = newSpreadsheet()
        // Returns just the error text of the action fired against this spreadsheet.
        fun error(action: String, vararg fields: Pair<String, String>) = fire(action, "spreadsheetId" to id, *fields).error
        assertEquals("No sheet name specified", error("Add Sheet"))
        assertEquals("Invalid number of rows", error("Add Sheet", "sheetName" to "S", "numberOfRows" to "12a"))
        assertEquals("Invalid color #FFF", error("Add Sheet", "sheetName" to "S", "tabColor" to "#FFF"))
        assertEquals("Must set sheet name", error("Delete Sheet"))
        assertEquals("Sheet with name Nope doesn't exist", error("Delete Sheet", "sheetName" to "Nope"))
        assertEquals("Must provide a sheet name to duplicate from", error("Duplicate Sheet", "sheetName" to "Nope", "newSheetName" to "C"))
        assertEquals("Must provide a sheet name for the duplicate", error("Duplicate Sheet"))
        assertEquals("No name provided", fire("Create Spreadsheet").error)
        // None of the refused calls added or removed a sheet.
        assertEquals(listOf("Sheet1"), sheets(id).map { it.title })
    }

    @Test
    fun cellActionsRefuseWhatTheyCannotFindOrParse() {
        val id = newSpreadsheet("a,1")
        fun error(action: String, vararg fields: Pair<String, String>) = fire(action, "spreadsheetId" to id, *fields).error
        assertEquals("No data to input", error("Add Rows"))
        // Data alone gives neither a reference nor an update column, so neither way of writing
        // writes anything.
        assertEquals("Nothing to update", error("Update Cells", "data" to "x"))
        assertEquals("You didn't specify a way to get the cell (reference of value)", error("Get Cell", "valueColumn" to "A", "value" to "a"))
        assertEquals("No value on column A matches zz", error("Get Cell", "valueColumn" to "A", "value" to "zz", "getColumn" to "B"))
        assertEquals("Nothing to delete", error("Delete Cells", "reference" to "ZZ"))
        assertEquals("Nothing to format", error("Format Cells", "valueColumn" to "A", "value" to "zz", "formatColumn" to "A"))
        // A row number this large is rejected, with the reference quoted in the message.
        assertEquals("Invalid reference A99999999999", error("Delete Rows/Columns", "reference" to "A99999999999"))
        // The refused calls left the only row unchanged.
        assertEquals(listOf(listOf("a", "1")), rows(id))
    }
}
