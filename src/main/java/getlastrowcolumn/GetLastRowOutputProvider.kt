package getlastrowcolumn

import action.DynamicAction
import com.fenvolia.autosheets.getlastrowcolumn.json.InputGetLastRow
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.autosheets.util.qualifySheetRange
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class GetLastRowOutputProvider : DynamicAction() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput? = getLastRow(input as InputGetLastRow)

    fun getLastRow(input: InputGetLastRow): GetLastRowOutput {
        // A missing sheet is created first when the input asks for it; it then has no data.
        input.createSheetByNameIfNeeded()
        val values = APIGoogleSheets.getValues(
            input.spreadsheetIdFromIdOrName,
            qualifySheetRange(input.sheetName, "A1:ZZ200000")
        ).getValues() ?: emptyList()
        // The values start at A1 and the API leaves out the empty rows after the last one with
        // data and the empty cells at the end of each row. So the row count is the last row and
        // the longest row is the last column, both 1-based; an empty sheet gives 0 and 0.
        return GetLastRowOutput(values.size, values.maxOfOrNull { it.size } ?: 0)
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<GetLastRowOutput> = GetLastRowOutput::class.java
}
