/*
 * Holds the values and optional cell formats of a Get Data call and writes them into Tasker
 * variables. Values and formats are computed lazily. When the input asks for column mode, they are
 * transposed so that each inner list is a column instead of a row. fillVariables picks one of
 * three outputs: named array variables, a single JSON variable, or delimiter-joined rows with
 * matching color arrays.
 */
package app.sheets.tasker

import com.google.api.services.sheets.v4.model.RowData
import com.fenvolia.autosheets.getdata.json.GetDataMode
import com.fenvolia.autosheets.getdata.json.InputGetData
import com.fenvolia.autosheets.util.LicenseChecker
import com.fenvolia.autosheets.util.colorToHex
import com.fenvolia.common.getContext
import com.fenvolia.common.putArrayVariable
import com.fenvolia.common.toJsonString
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import java.util.HashMap

class SheetsValuesOutput(
    private val values: List<List<Any>>,
    private val input: InputGetData,
    private val gridRows: List<RowData>?
) : ITaskerDynamicOutput {
    /**
     * Decides whether both outputValues and cellFormats are transposed, and it reads the input
     * given to the constructor.
     */
    private val columnMode: Boolean by lazy { input.outputSettings.getColumnsEnum == GetDataMode.Columns }
    val outputValues by lazy {
        when {
            columnMode -> columnValues
            else -> rowStrings
        }
    }
    private val rowStrings by lazy {
        values.map { row -> row.map { cell -> cell.toString() } }
    }
    private val columnValues by lazy {
        // Transposes the rows and pads short ones with null, so rows [a, b] and [c] give columns
        // [a, c] and [b, null].
        val max = values.map { it.size }.max()
        (0 until max).map { columnIndex ->
            values.map { valuesRow -> valuesRow.getOrNull(columnIndex)?.toString() }
        }
    }

    private val columnFormats by lazy {
        val formatsRows = gridRows ?: return@lazy null
        // RowData is itself a map, so the column count comes from its cell list
        val max = formatsRows.map { it.getValues()?.size ?: 0 }.max()
        (0 until max).map { columnIndex ->
            formatsRows.map { gridRow ->
                // A blank row comes with no cell list, so it has no format in any column.
                gridRow.getValues()?.getOrNull(columnIndex)?.userEnteredFormat
            }
        }
    }

    private val rowFormats by lazy {
        val formatsRows = gridRows ?: return@lazy null
        formatsRows.map { gridRow ->
            // A blank row comes with no cell list and gives an empty list of formats.
            gridRow.getValues().orEmpty().map { cellData ->
                cellData.userEnteredFormat
            }
        }
    }

    /**
     * Uses the same row or column orientation as outputValues, so the color arrays built from it
     * line up with the data arrays.
     */
    val cellFormats by lazy {
        when {
            columnMode -> columnFormats
            else -> rowFormats
        }
    }


    override fun fillLocalVarsAndValues(
        input: TaskerDynamicInput,
        varsAndValues: HashMap<*, *>
    ) {
        fillVariables(input as InputGetData, varsAndValues as HashMap<String, Any>)
    }

    fun fillVariables(input: InputGetData, varsAndValues: HashMap<String, Any>) {
        try {
            val outputNamesArray = input.outputSettings.outputNamesArray
            when {
                // Named outputs take priority over JSON. The i-th name gets the i-th row or
                // column, and the loop stops at the first name with no entry, leaving the later
                // names unset.
                outputNamesArray != null ->
                    for ((index, outputName) in outputNamesArray.withIndex()) {
                        val entries = outputValues ?: return
                        val rows = entries.getOrNull(index) ?: return
                        varsAndValues.putArrayVariable(
                            outputName,
                            rows
                        )
                        // Each cell is also stored as a numbered variable starting at 1, such as
                        // name1 and name2, and null padding cells are stored as an empty string.
                        for ((rowIndex, row) in rows.withIndex()) {
                            varsAndValues[outputName + (rowIndex + 1)] = row ?: ""
                        }
                    }
                input.outputSettings.json -> {
                    val jsonVar = outputValues?.toJsonString()
                    if (jsonVar != null) varsAndValues["asjson"] = jsonVar
                }
                else -> {
                    // Each row or column is joined into one string with this delimiter. The color
                    // arrays use the same delimiter, so their entries split the same way as the
                    // data.
                    val delimiter = input.outputSettings.joiner ?: "=:="
                    val values = outputValues?.map { cells ->
                        cells.joinToString(delimiter)
                    }?.toTypedArray() ?: return
                    // colorToHex is applied to every cell, including the null formats of padded or
                    // blank cells.
                    val backgroundColorsArray = cellFormats?.map { formats ->
                        formats.joinToString(delimiter) { format -> format?.backgroundColor.colorToHex() }
                    }?.toTypedArray()
                    val textColorsArray = cellFormats?.map { formats ->
                        formats.joinToString(delimiter) { format -> format?.textFormat?.foregroundColor.colorToHex() }
                    }?.toTypedArray()

                    varsAndValues.putArrayVariable("asdata", values)
                    backgroundColorsArray?.let { varsAndValues.putArrayVariable("asbackgroundcolor", it) }
                    textColorsArray?.let { varsAndValues.putArrayVariable("astextcolor", it) }
                }
            }
        } catch (e: Throwable) {
            // Failures are only logged, so any variables set before the error stay in the map and
            // the caller gets no exception.
            LicenseChecker.log(getContext(), "Error setting Get Data variables: ${e.message}", "Get Data")
        }
    }

    companion object
}
