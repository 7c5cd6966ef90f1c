/*
 * Interface for inputs that write sheet data at a cell reference; both methods hand off to the
 * write path in SheetDataUpdater.
 */
package com.fenvolia.autosheets.json

interface IInputSheetsWithCellReferenceAndDataToUpdate {
    var cellsByReference: InputCellsByReference
    var spreadSheet: InputSpreadSheetWithCreate
    var sheetData: InputSheetData
    val spreadsheetIdFromIdOrName: String
    val sheetId: Int?

    fun updateByReference(): Boolean {
        return runUpdateByReference()
    }

    fun update(rangeInputs: Array<String>) = updateRanges(rangeInputs)
}
