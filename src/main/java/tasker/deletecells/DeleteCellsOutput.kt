/*
 * Output for the delete-cells step: the generic fill hook casts the input to InputDeleteCells and
 * forwards to fillVars, which adds no entries, so no variables are set.
 */
package tasker.deletecells

import com.fenvolia.autosheets.deletecells.json.InputDeleteCells
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class DeleteCellsOutput : ITaskerDynamicOutput {
	fun fillVars(input: InputDeleteCells, varsAndValues: HashMap<Any, Any?>) {
	}

	override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<Any, Any?>) {
		fillVars(input as InputDeleteCells, varsAndValues)
	}
}
