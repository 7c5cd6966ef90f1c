/*
 * Output for the delete-sheet step: the generic hook casts to InputDeleteSheet and forwards to
 * fillVars, which writes nothing into the map, so no variables are returned.
 */
package tasker.deletesheet

import com.fenvolia.autosheets.deletesheet.json.InputDeleteSheet
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class DeleteSheetOutput : ITaskerDynamicOutput {
	fun fillVars(input: InputDeleteSheet, varsAndValues: HashMap<Any, Any?>) {
	}

	override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<Any, Any?>) {
		fillVars(input as InputDeleteSheet, varsAndValues)
	}
}
