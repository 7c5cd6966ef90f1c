/*
 * Copies a sheet within its spreadsheet. The typed execute checks for a source sheet id and a new
 * name, then passes both, with newSheetIndex0Based, to APIGoogleSheets.duplicateSheet as a
 * DuplicateSheetSpec. The generic overrides cast to InputDuplicateSheet and forward, and every
 * path that doesn't throw returns an empty DuplicateSheetOutput.
 */
package tasker.duplicatesheet

import tasker.TaskerActionBase
import com.fenvolia.autosheets.duplicatesheet.json.InputDuplicateSheet
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class DuplicateSheetAction : TaskerActionBase() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput {
        return execute(input as InputDuplicateSheet)
    }

    fun execute(input: InputDuplicateSheet): DuplicateSheetOutput {
        if (shouldSkip(input))
            return DuplicateSheetOutput()

        // A null source id or a null new name stops the copy before any API call; the elvis throws
        // keep both values non-null for the spec below.
        val sourceSheetId = input.sheetId ?: throw TaskerDynamicExecutionException("Must provide a sheet name to duplicate from")
        val targetSheetName = input.duplicateSheetData.newSheetName ?: throw TaskerDynamicExecutionException("Must provide a sheet name for the duplicate")
        APIGoogleSheets.duplicateSheet(input.spreadsheetIdFromIdOrName, APIGoogleSheets.Companion.DuplicateSheetSpec(sourceSheetId, targetSheetName, input.duplicateSheetData.newSheetIndex0Based))
        return DuplicateSheetOutput()
    }

    fun outputClassFor(input: InputDuplicateSheet): Class<*> {
        return DuplicateSheetOutput::class.java
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<*> {
        return outputClassFor(input as InputDuplicateSheet)
    }
}
