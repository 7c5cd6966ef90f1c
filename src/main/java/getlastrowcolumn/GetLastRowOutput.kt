package getlastrowcolumn

import com.fenvolia.autosheets.getlastrowcolumn.json.InputGetLastRow
import com.fenvolia.common.tasker.TaskerVariable
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import java.util.HashMap

/**
 * The last row and the last column of the sheet that hold data, as numbers.
 */
class GetLastRowOutput(
    @get:TaskerVariable(
        Label = "Last Row",
        HtmlLabel = "Number of the last row that holds data; 0 when the sheet is empty",
        Name = "lastrow"
    ) val lastRow: Int,
    @get:TaskerVariable(
        Label = "Last Column",
        HtmlLabel = "Number of the last column that holds data, A being 1; 0 when the sheet is empty",
        Name = "lastcolumn"
    ) val lastColumn: Int
) : ITaskerDynamicOutput {
    override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<*, *>) {
        fillVarsAndValues(input as InputGetLastRow, varsAndValues)
    }

    /**
     * Adds nothing. The variables come from the annotated getters.
     */
    fun fillVarsAndValues(input: InputGetLastRow, varsAndValues: java.util.HashMap<*, *>) {
    }
}
