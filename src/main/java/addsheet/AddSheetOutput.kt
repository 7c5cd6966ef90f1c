/*
 * Empty result of the add-sheet action: it defines no Tasker variables and adds nothing to
 * varsAndValues.
 */
package addsheet

import com.fenvolia.autosheets.addsheet.json.InputAddSheet
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import java.util.HashMap

class AddSheetOutput() : ITaskerDynamicOutput{
    override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<*, *>) {
        // The cast throws ClassCastException for any other input type.
        fillVarsAndValues(input as InputAddSheet, varsAndValues)
    }
    fun fillVarsAndValues(input: InputAddSheet, varsAndValues: java.util.HashMap<*, *>) {
    }
}
