/*
 * Result of the add-rows action, handing the written range to Tasker as the variable updatedrange.
 */
package addrows

import com.fenvolia.autosheets.addrow.json.InputAddRows
import com.fenvolia.common.tasker.TaskerVariable
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import java.util.HashMap

/**
 * updatedRange is null when the action ran as a test.
 */
class AddRowsOutput(
    @get:TaskerVariable(
        Label = "Updated Range",
        HtmlLabel = "The A1 notation of the range that was updated",
        Name = "updatedrange"
    ) val updatedRange: String?
) : ITaskerDynamicOutput {
    override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<*, *>) {
        fillVarsAndValues(input as InputAddRows, varsAndValues)
    }
    /**
     * The body is empty, so this adds nothing to varsAndValues.
     */
    fun fillVarsAndValues(input: InputAddRows, varsAndValues: java.util.HashMap<*, *>) {
    }
}
