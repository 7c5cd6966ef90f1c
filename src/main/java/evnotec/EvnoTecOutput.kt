/*
 * Empty result of this action: it defines no Tasker variables and adds nothing to varsAndValues.
 */
package evnotec

import com.fenvolia.autosheets.evnotec.json.InputEvnoTec
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import java.util.HashMap

class EvnoTecOutput() : ITaskerDynamicOutput{
    override fun fillLocalVarsAndValues(input: TaskerDynamicInput, varsAndValues: HashMap<*, *>) {
        fillVarsAndValues(input as InputEvnoTec, varsAndValues)
    }
    fun fillVarsAndValues(input: InputEvnoTec, varsAndValues: java.util.HashMap<*, *>) {
    }
}
