package getspreadsheet

import com.google.api.services.sheets.v4.model.Spreadsheet
import com.fenvolia.autosheets.getspreadsheet.json.InputGetSpreadsheet
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.TaskerVariable
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import java.util.HashMap

/**
 * Variables are read from the wrapped Spreadsheet: its id and title, and its sheets' names.
 */
class GetSpreadsheetOutput(private val spreadsheet: Spreadsheet) : ITaskerDynamicOutput {
    override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<*, *>) {
        fillVarsAndValues(input as InputGetSpreadsheet, varsAndValues)
    }

    /**
     * The sheets' names in their order in the spreadsheet, as the array %assheetnames().
     */
    fun fillVarsAndValues(input: InputGetSpreadsheet, varsAndValues: java.util.HashMap<*, *>) {
        IntentTaskerPlugin.addArrayVariable(varsAndValues, "assheetnames", sheetNames)
    }

    @get:TaskerVariable(Label = "Spreadsheet Id", Name = "id")
    val id: String get() = spreadsheet.spreadsheetId
    @get:TaskerVariable(Label = "Spreadsheet Title", Name = "title")
    val title: String get() = spreadsheet.properties.title

    private val sheetNames: List<String> get() = spreadsheet.sheets.orEmpty().map { it.properties.title }
}
