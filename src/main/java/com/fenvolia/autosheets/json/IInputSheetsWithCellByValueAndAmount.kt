/*
 * Input contract for finding cells by a value in a column. The implementer supplies the
 * spreadsheet id, column and matching rows, and the range defaults pass this input to
 * SheetsByValueHelper.
 */
package com.fenvolia.autosheets.json

import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds

interface IInputSheetsWithCellByValueAndAmount : IInputSheetsLookupBase {
    val spreadsheetIdFromIdOrName: String

    val cellByValueColumn: String?

    fun getMatchingRowsByValue(spreadsheetId: String, sheetName: String?): Array<Int>?

    val startsAndEndsByValue: List<StartsAndEnds>?
        get() = SheetsByValueHelper.getStartsAndEndsByValue(this)

    override fun getStartsAndEndsWithReference(reference: String?): StartsAndEnds? =
        SheetsByValueHelper.getStartsAndEndsWithReference(this, reference)
}
