package updatecells

import action.DynamicAction
import com.fenvolia.autosheets.updatecells.json.InputUpdateCells
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class UpdateCellsOutputProvider : DynamicAction() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput? = updateCells(input as InputUpdateCells)

    fun updateCells(input: InputUpdateCells): UpdateCellsOutput {
        if (isTest(input)) return UpdateCellsOutput()
        // Runs before any write, so the target tab exists when the ranges are used.
        input.createSheetByNameIfNeeded()
        // Both ways always run, the reference first; the action fails only when neither of them
        // wrote anything.
        val updatedByReference = input.updateByReference()
        val updatedByValue = updateByValue(input)
        if (!updatedByReference && !updatedByValue)
            throw TaskerDynamicExecutionException("Nothing to update")
        return UpdateCellsOutput()
    }

    /**
     * Writes the data at the update column of every row whose value column matches, in one
     * request. Returns false without writing when no update column is set or no row matches.
     */
    private fun updateByValue(input: InputUpdateCells): Boolean {
        val column = input.cellsByValue.updateColumn ?: return false
        val rows = input.cellsByValue.getMatchingRows(input.spreadsheetIdFromIdOrName, input.sheetName)
        if (rows.isNullOrEmpty()) return false
        // Like the write by reference, each range runs from the matching cell to ZZ200000, e.g.
        // column C and row 7 give "Data!C7:ZZ200000".
        input.update(rows.map { "${input.spreadSheet.sheetInsideForRange}$column$it:ZZ200000" }.toTypedArray())
        return true
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<UpdateCellsOutput> = UpdateCellsOutput::class.java
}
