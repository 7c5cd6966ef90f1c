/*
 * Unless the input is a test, runs updateByReferenceAndValue on the input, then returns an empty
 * EvnoTecOutput.
 */
package evnotec

import action.DynamicAction
import com.fenvolia.autosheets.evnotec.json.InputEvnoTec
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class EvnoTecAction : DynamicAction() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput? = evnoTec(input as InputEvnoTec)

    fun evnoTec(input: InputEvnoTec): EvnoTecOutput {
        if (isTest(input)) return EvnoTecOutput()
        // All the work happens inside the input object; this class makes no API call itself.
        input.updateByReferenceAndValue()
        return EvnoTecOutput()
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<EvnoTecOutput> = EvnoTecOutput::class.java
}
