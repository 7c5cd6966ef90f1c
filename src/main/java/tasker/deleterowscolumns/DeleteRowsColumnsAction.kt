/*
 * Runs the delete-rows-or-columns step: the overrides cast the generic input to
 * InputDeleteRowsColumns and forward to typed methods. When shouldSkip reports true nothing else
 * runs; otherwise updateByReferenceAndValue is called on the input. Either way an empty
 * DeleteRowsColumnsOutput comes back.
 */
package tasker.deleterowscolumns

import tasker.TaskerActionBase
import com.fenvolia.autosheets.deleterowscolumns.json.InputDeleteRowsColumns
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class DeleteRowsColumnsAction : TaskerActionBase() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput {
        return execute(input as InputDeleteRowsColumns)
    }

    fun execute(input: InputDeleteRowsColumns): DeleteRowsColumnsOutput {
        if (shouldSkip(input))
            return DeleteRowsColumnsOutput()

        input.updateByReferenceAndValue()

        return DeleteRowsColumnsOutput()
    }

    fun outputClassFor(input: InputDeleteRowsColumns): Class<*> {
        return DeleteRowsColumnsOutput::class.java
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<*> {
        return outputClassFor(input as InputDeleteRowsColumns)
    }
}
