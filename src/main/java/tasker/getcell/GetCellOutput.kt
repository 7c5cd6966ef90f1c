/*
 * Carries a read cell's results. Its three public properties are annotated with the TaskerVariable
 * names reference, background_color and text_color, while the private value reaches the map only
 * through fillVars.
 */
package tasker.getcell

import com.fenvolia.common.tasker.TaskerVariable
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.autosheets.getcell.json.InputGetCell

class GetCellOutput(
    private val value: String,
    @get:TaskerVariable(Name = "reference", Label = "Reference", HtmlLabel = "Reference to the cell that was gotten")
    val reference: String,
    @get:TaskerVariable(Name = "background_color", Label = "Background Color", HtmlLabel = "Color of the background for the cell in hex format")
    val backgroundColor: String?,
    @get:TaskerVariable(Name = "text_color", Label = "Text Color", HtmlLabel = "Color of the text for the cell in hex format")
    val textColor: String?
) : ITaskerDynamicOutput {
	fun fillVars(input: InputGetCell, varsAndValues: HashMap<Any, Any?>) {
		// The key is input.outputName, so this variable's name is set per input rather than fixed
		// by an annotation.
		varsAndValues[input.outputName] = value
	}

	override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<Any, Any?>) {
		fillVars(input as InputGetCell, varsAndValues)
	}
}
