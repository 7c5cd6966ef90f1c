package com.fenvolia.autosheets.json

import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds

/**
 * Contract for inputs that name a sheet and turn a text reference into a StartsAndEnds range.
 */
interface IInputSheetsLookupBase {


    val sheetName: String?

    /**
     * Default body for implementers; parsing is done entirely by SheetsLookupHelper.
     */
    fun getStartsAndEndsWithReference(reference: String?): StartsAndEnds? = parseRangeReference(reference)

    val amountRows: String?

    val amountColumns: String?
}
