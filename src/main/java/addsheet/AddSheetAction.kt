/*
 * Adds a new sheet to a spreadsheet, using a name, row and column counts, and an optional hex tab
 * color from the input. A test input returns at once. Otherwise the name, row count and column
 * count are checked in that order. Any missing or non-numeric value throws
 * TaskerDynamicExecutionException before the API is called.
 */
package addsheet

import action.DynamicAction
import com.fenvolia.autosheets.addsheet.json.InputAddSheet
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.autosheets.util.ColorSpec
import com.fenvolia.autosheets.util.parseHexColor
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class AddSheetAction : DynamicAction() {
    /**
     * A null color string gives a null ColorSpec, which is passed on unchanged.
     */
    private fun parseTabColor(color: String?): ColorSpec? = color?.parseHexColor()
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput? = addSheet(input as InputAddSheet)
    fun addSheet(input: InputAddSheet): AddSheetOutput {
        if (isTest(input)) return AddSheetOutput()
        val name = input.spreadSheet.sheetName ?: throw TaskerDynamicExecutionException("No sheet name specified")
        // toIntOrNull turns "100" into 100. Both "abc" and "" give null, which ends in the
        // exception.
        val numberOfRows = input.startingSheetProperties.numberOfRows?.toIntOrNull()
            ?: throw TaskerDynamicExecutionException("Invalid number of rows")
        val numberOfColumns = input.startingSheetProperties.numberOfColumns?.toIntOrNull()
            ?: throw TaskerDynamicExecutionException("Invalid number of columns")
        val tabColor = parseTabColor(input.startingSheetProperties.tabColor)
        // The new sheet is sent to the spreadsheet found by id or name.
        val newSheetSpec = APIGoogleSheets.Companion.NewSheetSpec(name, numberOfRows, numberOfColumns, tabColor)
        APIGoogleSheets.addSheet(input.spreadsheetIdFromIdOrName, newSheetSpec)
        return AddSheetOutput()
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<AddSheetOutput> = AddSheetOutput::class.java
}
