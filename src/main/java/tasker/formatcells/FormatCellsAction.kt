/*
 * Formats cells. After the shouldSkip early return it calls createSheetByNameIfNeeded and then
 * updateByReferenceAndValue on the input, and it returns an empty FormatCellsOutput. The overrides
 * cast the generic input to InputFormatCells.
 */
package tasker.formatcells

import tasker.TaskerActionBase
import com.fenvolia.autosheets.formatcells.json.InputFormatCells
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class FormatCellsAction : TaskerActionBase() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput {
        return execute(input as InputFormatCells)
    }

    fun execute(input: InputFormatCells): FormatCellsOutput {
        if (shouldSkip(input))
            return FormatCellsOutput()

        // Called first so that the sheet step runs before the update; swapping the two calls would
        // run the update ahead of any sheet creation.
        input.createSheetByNameIfNeeded()
        input.updateByReferenceAndValue()

        return FormatCellsOutput()
    }

    fun outputClassFor(input: InputFormatCells): Class<*> {
        return FormatCellsOutput::class.java
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<*> {
        return outputClassFor(input as InputFormatCells)
    }
}
