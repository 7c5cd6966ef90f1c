/*
 * Reads one cell's value and colors. execute finds the cell either by a direct reference or by the
 * first row whose value column matches a value. readCell then fetches the value and the grid data
 * in two APIGoogleSheets calls and returns them in a GetCellOutput, with the colors turned into
 * hex by colorToHex.
 */
package tasker.getcell

import tasker.TaskerActionBase
import com.google.api.services.sheets.v4.model.CellData
import com.fenvolia.autosheets.getcell.json.InputGetCell
import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.autosheets.util.colorToHex
import com.fenvolia.autosheets.util.qualifySheetRange
import com.fenvolia.common.nullIfEmpty
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

class GetCellAction : TaskerActionBase() {
    override fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput {
        return execute(input as InputGetCell)
    }

    fun execute(input: InputGetCell): GetCellOutput {
        // nullIfEmpty turns an empty reference into null, so an empty reference falls through to
        // the lookup by value; a non-empty one takes precedence.
        val reference = input.cellByReference.reference?.nullIfEmpty()
        if (reference != null) {
            return input.readCell(reference, input)
        }

        val column = input.cellByValue.valueColumn
        val valueToFind = input.cellByValue.value
        val columnToGetFrom = input.cellByValue.getColumn

        if ((column.isNullOrEmpty()) || (valueToFind.isNullOrEmpty()) || columnToGetFrom.isNullOrEmpty()) {
          throw TaskerDynamicExecutionException("You didn't specify a way to get the cell (reference of value)")
        }

        // Only the first matching row is read. With getColumn "C" and matches on rows 5 and 9, the
        // cell read is "C5". No match falls through to the throw.
        input.cellByValue.getMatchingRows(
            input.spreadsheetIdFromIdOrName,
            input.sheetName,
            input.cellOutput.outputFormatEnum
        )?.firstOrNull()?.let { rowNumber ->
            return input.readCell(columnToGetFrom + rowNumber, input)
        }

        throw TaskerDynamicExecutionException("No value on column $column matches $valueToFind")
    }

    fun InputGetCell.readCell(cell: String, input: InputGetCell): GetCellOutput {
        // A single cell becomes a one-cell range, so "B2" gives "B2:B2", which is then qualified
        // with the sheet name.
        val range = qualifySheetRange(sheetName, "$cell:$cell")
        // Takes the first column of the first row; a null anywhere along the chain yields an empty
        // string.
        val value = APIGoogleSheets.getValues(
            spreadsheetIdFromIdOrName,
            range,
            input.cellOutput.outputFormatEnum
        )?.getValues()?.firstOrNull()?.firstOrNull()
            ?.toString().orEmpty()

        val grid = APIGoogleSheets.getSpreadsheetGrid(spreadsheetIdFromIdOrName, range)

        // The row's map values hold the list of its cells as the first entry
        val cellData = (grid?.sheets?.get(0)?.data?.get(0)?.rowData?.get(0)?.values?.toList()?.get(0) as ArrayList<*>?)?.get(0) as CellData?

        val backgroundColor = cellData?.userEnteredFormat?.backgroundColor
        val textColor = cellData?.userEnteredFormat?.textFormat?.foregroundColor
        return GetCellOutput(value, cell, backgroundColor.colorToHex(), textColor.colorToHex())
    }

    fun outputClassFor(input: InputGetCell): Class<*> {
        return GetCellOutput::class.java
    }

    override fun getOuputClass(input: TaskerDynamicInput): Class<*> {
        return outputClassFor(input as InputGetCell)
    }
}
