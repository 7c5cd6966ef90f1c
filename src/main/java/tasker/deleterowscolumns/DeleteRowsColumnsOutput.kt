/*
 * Output for the delete-rows-or-columns step: fillLocalVarsAndValues casts to
 * InputDeleteRowsColumns and calls fillVars, whose empty body leaves the variable map unchanged.
 */
package tasker.deleterowscolumns

import com.fenvolia.autosheets.deleterowscolumns.json.InputDeleteRowsColumns
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class DeleteRowsColumnsOutput : ITaskerDynamicOutput {
	fun fillVars(input: InputDeleteRowsColumns, varsAndValues: HashMap<Any, Any?>) {
	}

	override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<Any, Any?>) {
		fillVars(input as InputDeleteRowsColumns, varsAndValues)
	}
}
