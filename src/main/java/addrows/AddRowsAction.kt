/*
 * Writes rows of data into one sheet of a spreadsheet and reports the range that was written. A
 * test input returns a null range without touching the API. Otherwise the sheet is created if
 * needed, and the data comes from the input or, failing that, from DefaultData.rows(). With no
 * start or end offsets the rows are appended after the existing table; with offsets they overwrite
 * cells from the computed start.
 */
package addrows

import action.DynamicAction
import defaults.DefaultData
import com.fenvolia.autosheets.addrow.json.InputAddRows
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.autosheets.util.qualifySheetRange
import com.fenvolia.common.nullIfEmpty
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class AddRowsAction : DynamicAction() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput? = addRows(input as InputAddRows)

    fun addRows(input: InputAddRows): AddRowsOutput {
        if (isTest(input)) return AddRowsOutput(null)
        val spreadSheet = input.spreadSheet
        // The sheet must exist before either range below is sent, since both ranges name it.
        input.createSheetByNameIfNeeded()
        val rangeToUseInCaseThereAreNoStartsOrEnds =
            spreadSheet.sheetName.nullIfEmpty()?.qualifySheetRange("A1:ZZ200000") ?: "A1:ZZ200000"
        val sheetData = input.sheetData
        // Input data wins; both sources null means the action fails before any API call.
        val data = sheetData.dataCollection ?: DefaultData.rows() ?: throw TaskerDynamicExecutionException("No data to input")
        val startsAndEnds = input.addEmptyRowsColumnsForStartsAndEnds()
        // Null offsets lead to appendValues over the wide default range, and the API's
        // updates.updatedRange is returned. Otherwise updateValues writes starting at
        // startsAndEnds.rangeStart, and its updatedRange is returned.
        val updateRange = if (startsAndEnds == null) APIGoogleSheets.appendValues(
            input.spreadsheetIdFromIdOrName,
            rangeToUseInCaseThereAreNoStartsOrEnds,
            sheetData.modeEnum,
            sheetData.majorDimensionEnum,
            data
        ).updates.updatedRange else APIGoogleSheets.updateValues(
            input.spreadsheetIdFromIdOrName,
            spreadSheet.sheetName.qualifySheetRange("${startsAndEnds.rangeStart}:R200000C200000"),
            sheetData.modeEnum,
            sheetData.majorDimensionEnum,
            data
        ).updatedRange
        return AddRowsOutput(updateRange)
    }

    override fun getOuputClass(input: TaskerDynamicInput) = AddRowsOutput::class.java
}
