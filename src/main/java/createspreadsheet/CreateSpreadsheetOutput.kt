/*
 * Exposes the id and title of a created spreadsheet as the Tasker variables id and name. Both are
 * read from the wrapped Spreadsheet each time they are accessed, and nothing is added to
 * varsAndValues.
 */
package createspreadsheet

import com.google.api.services.sheets.v4.model.Spreadsheet
import com.fenvolia.autosheets.createspreadsheet.json.InputCreateSpreadsheet
import com.fenvolia.common.tasker.TaskerVariable
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import java.util.HashMap

class CreateSpreadsheetOutput(private val spreadsheet: Spreadsheet) : ITaskerDynamicOutput{
    override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<*, *>) {
        fillVarsAndValues(input as InputCreateSpreadsheet, varsAndValues)
    }
    fun fillVarsAndValues(input: InputCreateSpreadsheet, varsAndValues: java.util.HashMap<*, *>) {
    }
    /**
     * For a test run this reads "provisional".
     */
    @get:TaskerVariable(Label = "Sheet Id", Name = "id")
    val sheetId: String get() = spreadsheet.spreadsheetId
    /**
     * Reads properties.title, which comes from the input name.
     */
    @get:TaskerVariable(Label = "Sheet Name", Name = "name")
    val sheetName: String get() = spreadsheet.properties.title
}
