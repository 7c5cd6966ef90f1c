/*
 * Output for the duplicate-sheet step: fillLocalVarsAndValues casts to InputDuplicateSheet and
 * calls fillVars, which has an empty body, so the variable map is left as passed in.
 */
package tasker.duplicatesheet

import com.fenvolia.autosheets.duplicatesheet.json.InputDuplicateSheet
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class DuplicateSheetOutput : ITaskerDynamicOutput {
	fun fillVars(input: InputDuplicateSheet, varsAndValues: HashMap<Any, Any?>) {
	}

	override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<Any, Any?>) {
		fillVars(input as InputDuplicateSheet, varsAndValues)
	}
}
