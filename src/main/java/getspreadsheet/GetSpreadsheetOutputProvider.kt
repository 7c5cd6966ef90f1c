/*
 * Runs the Get Spreadsheet action. execute casts the input, fetches the spreadsheet by its
 * resolved id and wraps it in GetSpreadsheetOutput, the class that getOuputClass reports.
 */
package getspreadsheet

import action.DynamicAction
import com.fenvolia.autosheets.getspreadsheet.json.InputGetSpreadsheet
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class GetSpreadsheetOutputProvider : DynamicAction() {
    /**
     * Any input that is not an InputGetSpreadsheet throws ClassCastException here.
     */
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput? = getSpreadsheet(input as InputGetSpreadsheet)

    /**
     * One request gets the spreadsheet's properties and its sheets, without grid data.
     */
    fun getSpreadsheet(input: InputGetSpreadsheet): GetSpreadsheetOutput =
        GetSpreadsheetOutput(APIGoogleSheets.getSpreadsheet(input.spreadsheetIdFromIdOrName))

    override fun getOuputClass(input: TaskerDynamicInput): Class<GetSpreadsheetOutput> = GetSpreadsheetOutput::class.java
}
