package com.fenvolia.autosheets.util

import com.google.api.services.sheets.v4.model.ValueRange

/**
 * Pairs the values to write with the ID of the spreadsheet they target.
 */
internal class SheetUpdate {
    val sheetId: String
    val valueRange: ValueRange
    internal constructor(valueRange: ValueRange, sheetId: String) {
        this.sheetId = sheetId
        this.valueRange = valueRange
    }
}
