/*
 * Input contract for addressing cells by a reference text plus row and column amounts. The default
 * lookups hand this input to SheetsByReferenceHelper. StartsAndEnds carries the resulting bounds
 * and renders them as "R…C…" range text.
 */
package com.fenvolia.autosheets.json

import com.fenvolia.autosheets.util.qualifySheetRange

interface IInputSheetsWithCellReferenceAndAmount : IInputSheetsLookupBase {
    val spreadsheetIdFromIdOrName: String

    val sheetId: Int?

    val cellReference: String?

    val startsAndEndsByReference: StartsAndEnds?
        get() = SheetsByReferenceHelper.getStartsAndEndsByReference(this)

    fun addEmptyRowsColumnsForStartsAndEnds(): StartsAndEnds? =
        SheetsByReferenceHelper.addEmptyRowsColumnsForStartsAndEnds(this)

    override fun getStartsAndEndsWithReference(reference: String?): StartsAndEnds? =
        SheetsByReferenceHelper.getStartsAndEndsWithReference(this, reference)

    /**
     * Start row and start column are 0-based and inclusive. End row and end column are 0-based and
     * exclusive, and -1 means no end.
     */
    class StartsAndEnds
    constructor(fromRow: Int, toRow: Int, fromColumn: Int, toColumn: Int, val sheetName: String?) {
        val startRow: Int = fromRow
        val endRow: Int = toRow
        val startColumn: Int = fromColumn
        val endColumn: Int = toColumn

        private fun getToRowString(row: String): String {
            return "R$row"
        }


        private fun getToRowString(row: Int): String {
            return getToRowString(row.toString())
        }

        private fun getToColumnLetter(column: Int): String {
            val alphabet = "C"
            return alphabet + (column+1)

        }

        val startRowString: String
            get() {
                return getToRowString(startRow + 1)
            }

        val endRowString: String
            get() {
                val toRow = if (endRow == -1) "200000" else endRow.toString()
                return getToRowString(toRow)
            }

        val startColumnString: String
            get() = getToColumnLetter(startColumn)

        val endColumnString: String
            get() {
                // Subtracting 1 here and adding 1 in getToColumnLetter prints the exclusive end as
                // its 1-based last column; -1 gives ZZ instead.
                return if (endColumn == -1) "ZZ" else getToColumnLetter(endColumn - 1)
            }

        val rangeStart: String
            get() = startRowString + startColumnString

        // For example, StartsAndEnds(0, 5, 0, 3, s) gives R1C1:R5C3, which is then passed with
        // sheetName to qualifySheetRange. An end row of -1 becomes R200000.
        fun getRange(): String {
            val range = rangeStart + ":" + endRowString + endColumnString
            return qualifySheetRange(sheetName, range)
        }
    }
}
