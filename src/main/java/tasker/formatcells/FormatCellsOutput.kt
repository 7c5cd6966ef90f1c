/*
 * Output for the format-cells step: the generic hook casts to InputFormatCells and calls fillVars,
 * whose empty body sets no variables.
 */
package tasker.formatcells

import com.fenvolia.autosheets.formatcells.json.InputFormatCells
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class FormatCellsOutput : ITaskerDynamicOutput {
	fun fillVars(input: InputFormatCells, varsAndValues: HashMap<Any, Any?>) {
	}

	override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<Any, Any?>) {
		fillVars(input as InputFormatCells, varsAndValues)
	}
}
