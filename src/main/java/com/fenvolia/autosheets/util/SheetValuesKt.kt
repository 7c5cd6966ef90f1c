/*
 * Converts hex color text and rows of cell values into Sheets API objects. createSheetRequest
 * passes its arguments to createSheetRequestChecked. That function builds the ValueRange first,
 * then rejects a null spreadsheet ID before wrapping both in a SheetUpdate. In TaskerTime mode
 * each cell is rewritten into a form that Sheets reads as a time or a date.
 */
package com.fenvolia.autosheets.util

import com.google.api.services.sheets.v4.model.ValueRange

/**
 * Converts a hex color string (RRGGBB or AARRGGBB, optionally starting with #) to a color spec
 */
internal fun parseColorComponents(hex: String): ColorSpec {
    val raw = hex.removePrefix("#")
    val hexIsSixDigits = raw.length == 6
    val hexIsEightDigits = raw.length == 8
    // Any other length throws, including an empty string once the prefix is removed. A non-hex
    // character later throws NumberFormatException from toInt.
    if (!hexIsSixDigits && !hexIsEightDigits) {
        throw RuntimeException("Invalid color $hex")
    }

    if (hexIsSixDigits) {
        val red = raw.substring(0, 2).toInt(16)
        val green = raw.substring(2, 4).toInt(16)
        val blue = raw.substring(4, 6).toInt(16)
        return ColorSpec(red, green, blue)
    } else {
        // In the eight-digit form alpha comes first: "#80FF0000" gives alpha 128, red 255, green 0
        // and blue 0.
        val red = raw.substring(2, 4).toInt(16)
        val green = raw.substring(4, 6).toInt(16)
        val blue = raw.substring(6, 8).toInt(16)
        val alpha = raw.substring(0, 2).toInt(16)
        return ColorSpec(red, green, blue, alpha)
    }
}


internal fun createSheetRequest(
    spreadsheetId: String?,
    range: String,
    mode: APIGoogleSheets.Companion.AddMode,
    majorDimension: APIGoogleSheets.Companion.MajorDimension,
    sheetValues: Collection<Collection<String>>
): SheetUpdate {
    return createSheetRequestChecked(spreadsheetId, range, mode, majorDimension, sheetValues)
}

private fun createSheetRequestChecked(
    spreadsheetId: String?,
    range: String,
    mode: APIGoogleSheets.Companion.AddMode,
    majorDimension: APIGoogleSheets.Companion.MajorDimension,
    sheetValues: Collection<Collection<String>>
): SheetUpdate {
    val valueRange = createValueRange(sheetValues, range, mode, majorDimension)
    if (spreadsheetId == null)
        throw RuntimeException("No spreadsheet ID provided")
    return SheetUpdate(valueRange, spreadsheetId)
}

private fun createValueRange(
    values: Collection<Collection<String>>,
    range: String,
    mode: APIGoogleSheets.Companion.AddMode,
    majorDimension: APIGoogleSheets.Companion.MajorDimension
): ValueRange {
    val isTaskerTimes = mode == APIGoogleSheets.Companion.AddMode.TaskerTime

    return ValueRange()
        .setMajorDimension (majorDimension.apiValue)
        .setRange(range)
        .setValues(values.map { row ->
            row.map { value ->
                if (!isTaskerTimes) value
                else when {
                    // Every dot becomes a colon, so "14.30" becomes "14:30".
                    value.contains(".") -> value.replace(".", ":")
                    else -> {
                        //is date as time in UNIX format
                        val millis = value.toLongOrNull()
                        if(millis != null) {
                            // Numbers above 9999999999 (11 or more digits) are read as
                            // milliseconds and smaller ones as seconds. For example, 1700000000
                            // yields "=1700000000/86400+date(1970,1,1)", the days since the epoch
                            // added to the epoch date.
                            val divider = if(millis > 9999999999) 1000 else 1
                            "=$millis/${24*60*60*divider}+date(1970,1,1)"
                        } else
                            value
                    }
                }
            }
        })
}
