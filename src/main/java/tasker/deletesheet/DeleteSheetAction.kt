/*
 * Deletes one sheet of a spreadsheet through APIGoogleSheets.deleteSheet, after checking that the
 * input names a sheet and carries an id for it. The generic overrides cast to InputDeleteSheet and
 * forward to the typed methods, and every path that doesn't throw returns an empty
 * DeleteSheetOutput.
 */
package tasker.deletesheet

import tasker.TaskerActionBase
import com.fenvolia.autosheets.deletesheet.json.InputDeleteSheet
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class DeleteSheetAction : TaskerActionBase() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput {
        return execute(input as InputDeleteSheet)
    }

    fun execute(input: InputDeleteSheet): ITaskerDynamicOutput {
        if (shouldSkip(input))
            return DeleteSheetOutput()

        // The name is checked before the id so that a missing name gets its own message; a null id
        // is then reported as no sheet of that name existing.
        val sheetName = input.sheetName
        if (sheetName == null)
            throw TaskerDynamicExecutionException("Must set sheet name")
        val sheetId = input.sheetId
        if (sheetId == null)
            throw TaskerDynamicExecutionException("Sheet with name $sheetName doesn't exist")

        APIGoogleSheets.deleteSheet(input.spreadsheetIdFromIdOrName, sheetId)

        return DeleteSheetOutput()
    }

    fun outputClassFor(input: InputDeleteSheet): Class<*> {
        return DeleteSheetOutput::class.java
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<*> {
        return outputClassFor(input as InputDeleteSheet)
    }
}
