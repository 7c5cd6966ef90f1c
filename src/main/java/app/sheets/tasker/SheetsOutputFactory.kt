/*
 * Fetches cell values for a Get Data input from Google Sheets, and cell formats when colors are
 * requested, then wraps them in a SheetsValuesOutput. The input's filter returns 1-based row
 * numbers. Both the values and the format rows are cut down to those rows, so the same index in
 * each list refers to the same sheet row.
 */
package app.sheets.tasker

import com.fenvolia.autosheets.getdata.json.InputGetData
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import tasker.TaskerDynamicExecutor

class SheetsOutputFactory : TaskerDynamicExecutor() {
    /**
     * Both overrides cast the generic input to InputGetData, so any other input type fails with a
     * ClassCastException.
     */
    override fun getOuputClass(input: TaskerDynamicInput) = outputClassFor(input as InputGetData)

    override fun execute(input: TaskerDynamicInput)= buildOutput(input as InputGetData)

    fun outputClassFor(input: InputGetData): Class<*> = SheetsValuesOutput::class.java

    fun buildOutput(input: InputGetData): SheetsValuesOutput {
        val spreadsheetId = input.spreadsheetIdFromIdOrName
        val range = input.outputSettings.getRangeWithSheetName(input.sheetName)
        // With no range in the settings, values are read from the fixed range A1:ZZ200000, and a
        // missing response becomes an empty list.
        val values = APIGoogleSheets.getValues(spreadsheetId, range ?: "A1:ZZ200000", input.outputSettings.outputFormatEnum)?.getValues()
            ?: emptyList()
            ?: throw TaskerDynamicExecutionException("Can't get values from sheets")
        val matchingRows =
            input.getFilterByValue().getMatchingRows(spreadsheetId, input.sheetName, input.outputSettings.outputFormatEnum)
        // matching rows are 1-based
        val actuallyMatchedValues =
            matchingRows?.let {
                // For example, matching rows {2, 4} keep list indexes 1 and 3, while a null filter
                // result keeps every row.
                values.filterIndexed { index, _ -> (index + 1) in it }
            } ?: values
        return SheetsValuesOutput(
            actuallyMatchedValues,
            input,
            (if (input.outputSettings.retrieveColors) {
                // The grid is fetched only when colors are requested, and only the first sheet's
                // first data block is used.
                APIGoogleSheets.getSpreadsheetGrid(spreadsheetId, range)
            } else {
                null
            })?.let { spreadsheet ->
                // Filtered by the same matching rows as the values, so colors stay aligned with them.
                spreadsheet.sheets?.get(0)?.data?.get(0)?.rowData?.let { rows ->
                    matchingRows?.let { rows.filterIndexed { index, _ -> (index + 1) in it } } ?: rows
                }
            }
        )
    }
}
