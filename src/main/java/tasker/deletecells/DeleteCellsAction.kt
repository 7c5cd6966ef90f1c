/*
 * Runs the delete-cells step by casting the generic input to InputDeleteCells and forwarding to
 * typed methods. The only work is updateByReferenceAndValue on the input, and the result is always
 * an empty DeleteCellsOutput.
 */
package tasker.deletecells

import tasker.TaskerActionBase
import com.fenvolia.autosheets.deletecells.json.InputDeleteCells
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class DeleteCellsAction : TaskerActionBase() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput {
        // An input of any other type makes this cast throw ClassCastException.
        return execute(input as InputDeleteCells)
    }

    fun execute(input: InputDeleteCells): DeleteCellsOutput {
        if (shouldSkip(input))
            return DeleteCellsOutput()

        input.updateByReferenceAndValue()

        return DeleteCellsOutput()
    }

    fun outputClassFor(input: InputDeleteCells): Class<*> {
        return DeleteCellsOutput::class.java
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<*> {
        return outputClassFor(input as InputDeleteCells)
    }
}
