/*
 * Creates a new spreadsheet titled with the input name and wraps the Spreadsheet that the API
 * returns in CreateSpreadsheetOutput. A test run skips validation and the API, so its name may be
 * null there.
 */
package createspreadsheet

import action.DynamicAction
import com.google.api.services.sheets.v4.model.Spreadsheet
import com.google.api.services.sheets.v4.model.SpreadsheetProperties
import com.fenvolia.autosheets.createspreadsheet.json.InputCreateSpreadsheet
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class CreateSpreadsheetAction : DynamicAction() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput? = createSpreadsheet(input as InputCreateSpreadsheet)

    fun createSpreadsheet(input: InputCreateSpreadsheet): CreateSpreadsheetOutput {
        // Test runs get a placeholder spreadsheet instead of calling the API
        if (isTest(input)) return CreateSpreadsheetOutput(
            Spreadsheet().setSpreadsheetId("provisional")
                .setProperties(SpreadsheetProperties().setTitle(input.name))
        )
        // A null name stops the action before the API is called.
        val name = input.name ?: throw TaskerDynamicExecutionException("No name provided")
        // The returned object carries the ID the service assigned, which the output exposes as a
        // variable.
        val spreadsheet = APIGoogleSheets.createSpreadsheet(name)
        return CreateSpreadsheetOutput(spreadsheet)
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<CreateSpreadsheetOutput> = CreateSpreadsheetOutput::class.java
}
