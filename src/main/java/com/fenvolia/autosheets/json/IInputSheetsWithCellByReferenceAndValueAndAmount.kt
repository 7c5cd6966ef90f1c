/*
 * Combines cell lookup by reference and by matching value into one input contract. The implementer
 * supplies action and updateInAPI, and each lookup default hands this input to
 * SheetsReferenceAndValueHelper. Both parent interfaces define getStartsAndEndsWithReference, so
 * this override settles which body runs. The other overrides likewise replace the parents'
 * helper-based defaults.
 */
package com.fenvolia.autosheets.json

import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds

interface IInputSheetsWithCellByReferenceAndValueAndAmount : IInputSheetsWithCellReferenceAndAmount, IInputSheetsWithCellByValueAndAmount {

    val action: String

    /**
     * The defaults below route each call to SheetsReferenceAndValueHelper.
     */
    fun updateByReferenceAndValue() {
        SheetsReferenceAndValueHelper.updateByReferenceAndValue(this)
    }

    /**
     * Takes any number of ranges, so one range by reference or several by value can be passed.
     */
    fun updateInAPI(spreadsheetId: String?, vararg startsAndEnds: StartsAndEnds): Any?

    override fun getStartsAndEndsWithReference(reference: String?): StartsAndEnds? =
        SheetsReferenceAndValueHelper.getStartsAndEndsWithReference(this, reference)

    override val startsAndEndsByReference: StartsAndEnds?
        get() = SheetsReferenceAndValueHelper.getStartsAndEndsByReference(this)

    override val startsAndEndsByValue: List<StartsAndEnds>?
        get() = SheetsReferenceAndValueHelper.getStartsAndEndsByValue(this)

    override fun addEmptyRowsColumnsForStartsAndEnds(): StartsAndEnds? =
        SheetsReferenceAndValueHelper.addEmptyRowsColumnsForStartsAndEnds(this)
}
