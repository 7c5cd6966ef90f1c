/*
 * Finds the sheet rows whose cell in one column matches a Tasker-supplied value. getMatchingRows
 * reads rows 1 to 200000 of valueColumn, pairs each cell's text with its 1-based row, keeps the
 * rows ValueMatchers accepts and returns their numbers. With valueIsDate set, it reads unformatted
 * values and turns the intended seconds-since-epoch into a serial day number before matching.
 */
package com.fenvolia.autosheets.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.autosheets.util.ValueRenderOption
import com.fenvolia.autosheets.util.errorHandler
import com.fenvolia.autosheets.util.qualifySheetRange
import com.fenvolia.common.runCatching
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput
import matching.ValueMatchers

open class InputCellsByValue(
    taskerAction: IntentTaskerActionPluginDynamic<*>,
    intent: com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
) : TaskerDynamicInput(
    taskerAction,
    intent
) {

    @get:TaskerInput(
        Name = R.string.label_value,
        Description = R.string.description_value,
        Order = 20
    )
    var value: String? = null

    @get:TaskerInput(
        Name = R.string.label_value_is_date,
        Description = R.string.description_value_is_date,
        Order = 21
    )
    var valueIsDate: Boolean? = null

    @get:TaskerInput(
        Order = 10,
        Description = R.string.description_value_column,
        Name = R.string.label_value_column
    )
    var valueColumn: String? = null
    fun getMatchingRows(
        spreadsheetId: String,
        sheetName: String?,
        defaultValueRenderOption: ValueRenderOption? = null
    ): Array<Int>? {
        // An unset column or value returns null before any API call; the column letter is
        // uppercased for the range.
        val valueColumn = valueColumn?.uppercase() ?: return null
        // A null valueIsDate counts as false.
        val valueIsDate = valueIsDate == true
        val value = value ?: return null
        val optionToUse = if (valueIsDate) ValueRenderOption.Unformatted else defaultValueRenderOption
        // A null from runCatching or from getValues ends in a TaskerDynamicExecutionException.
        val values = runCatching(errorHandler) {
            APIGoogleSheets.getValues(
                spreadsheetId,
                sheetName.qualifySheetRange("${valueColumn}1:${valueColumn}200000"),
                optionToUse
            )
        }?.getValues() ?: throw TaskerDynamicExecutionException("Can't get values from sheets")
        // Only the first cell of each returned row is used; an empty row becomes the text "null".
        val valuesInSheets = values.map { it.firstOrNull().toString() }
        // Index plus one gives the sheet row, since the range starts at row 1.
        return valuesInSheets.mapIndexed { index, s -> ValueAndRow(s, index + 1) }
            .filter { valueInSheets ->
                ValueMatchers.create(value).apply {
                    if (valueIsDate) {
                        // The matcher is rebuilt for every row; the intended value must be whole
                        // seconds within Int range, and integer division drops the time of day, so
                        // 86400 gives 1 + 25569 = 25570.
                        transformIntendedValue { intendedValue ->
                            // Seconds since epoch to a spreadsheet serial day number
                            val intendedValueNumber =
                                intendedValue.toIntOrNull()
                                    ?: throw TaskerDynamicExecutionException("When value is date you have to use a number to compare (seconds since epoch)")
                            (intendedValueNumber / 60 / 60 / 24 + 25569).toString()
                        }
                    }
                }.matches(valueInSheets.value)
            }.map {
                it.row
            }.toTypedArray()
    }
}

/**
 * Holds a cell's text with its 1-based sheet row while filtering.
 */
private class ValueAndRow(val value: String, val row: Int)
