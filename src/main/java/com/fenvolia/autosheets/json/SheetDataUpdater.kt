/*
 * Write path: updateByReference reaches updateFromReference, which builds one range and passes it
 * through update and updateRanges to writeSheetData, which sends sheetData in one batch update.
 */
package com.fenvolia.autosheets.json

import com.fenvolia.autosheets.util.APIGoogleSheets

fun IInputSheetsWithCellReferenceAndDataToUpdate.writeSheetData(
    rangeInputs: Array<String>
) {
    val data =
        sheetData
    // Data without a dataCollection throws before any request.
    val valueRanges = data.dataCollection ?: throw RuntimeException("No data to input")
    APIGoogleSheets.batchUpdateValues(
        spreadsheetIdFromIdOrName,
        rangeInputs,
        data.modeEnum,
        data.majorDimensionEnum,
        valueRanges,
    )
}

fun IInputSheetsWithCellReferenceAndDataToUpdate.updateFromReference(): Boolean {
    val reference = cellsByReference.reference
    if (reference == null) {
        return false
    }
    // A null reference returns false with no request; otherwise the range runs from the reference
    // to ZZ200000, so B2 gives B2:ZZ200000 after the sheet prefix.
    update(arrayOf("${spreadSheet.sheetInsideForRange}$reference:ZZ200000"))
    return true
}

fun IInputSheetsWithCellReferenceAndDataToUpdate.updateRanges(
    rangeInputs: Array<String>
) {
    writeSheetData(rangeInputs)
}

fun IInputSheetsWithCellReferenceAndDataToUpdate.runUpdateByReference(): Boolean {
    return updateFromReference()
}
