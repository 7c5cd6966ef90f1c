/*
 * Pairs a ValueRange with the ID of the spreadsheet it targets. Both are fixed at construction.
 */
package com.fenvolia.autosheets.util

import com.google.api.services.sheets.v4.model.ValueRange

internal class SheetUpdate {
    val spreadsheetId: String
    val valueRange: ValueRange
    internal constructor(valueRange: ValueRange, spreadsheetId: String) {
        this.spreadsheetId = spreadsheetId
        this.valueRange = valueRange
    }
}
