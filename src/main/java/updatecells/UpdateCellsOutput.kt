/*
 * Output of the Update Cells action. Its variable hook does nothing beyond casting the input.
 */
package updatecells

import com.fenvolia.autosheets.updatecells.json.InputUpdateCells
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import java.util.HashMap

/**
 * Carries no variables, so a run only reports success or failure.
 */
class UpdateCellsOutput() : ITaskerDynamicOutput {
    /**
     * An input that is not an InputUpdateCells throws ClassCastException here.
     */
    override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<*, *>) {
        fillVarsAndValues(input as InputUpdateCells, varsAndValues)
    }
    fun fillVarsAndValues(input: InputUpdateCells, varsAndValues: java.util.HashMap<*, *>) {
    }
}
