/*
 * Turns an A1-style start reference plus row and column counts into zero-based bounds.
 * splitCellReference separates the letters from the digits, columnLettersToIndex maps the letters
 * to a column, and parseStartsAndEnds adds amountRows and amountColumns to get ends one past the
 * last cell.
 */
@file:JvmName("SheetsLookupHelper")
package com.fenvolia.autosheets.json

import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds
import com.fenvolia.common.nullIfEmpty
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException
import kotlin.math.pow

/**
 * Returns the first two capture groups of the first regex match, which parseStartsAndEnds reads as
 * column letters and row digits; no match gives null.
 */
fun IInputSheetsLookupBase.splitCellReference(cellReference: String): List<String>? {
    return InputSheetsBaseWithCreateKt.getRegexLetterAndNumber().find(cellReference)?.let {
        listOf(
            it.groupValues[1],
            it.groupValues[2]
        )
    }
}

// Zero-based column index from column letters, e.g. "A" is 0 and "AA" is 26
fun IInputSheetsLookupBase.columnLettersToIndex(columnLetters: String): Int {
    return columnLetters.uppercase().trim().reversed().map { (it - 'A') }.let {
        // The rightmost letter adds its 0-25 offset, and the letter at position i adds 26^i times
        // its offset plus one, so "BA" gives 0 + 26*2 = 52; empty input makes first() throw.
        it.first() + it.drop(1).mapIndexed { index, value -> 26.0.pow(index + 1) * (value + 1) }.sum()
    }.toInt()
}

fun IInputSheetsLookupBase.parseStartsAndEnds(rangeReference: String?) : StartsAndEnds? {
    val amountRows = amountRows?.toIntOrNull() ?: 1
    val amountColumns = amountColumns?.toIntOrNull() ?: 1
    return rangeReference.nullIfEmpty?.let { splitCellReference(it) }?.let {
        val startLetter = it[0]
        val startNumberString = it[1]
        val firstColumn = columnLettersToIndex(startLetter)
        // Missing or non-numeric counts default to 1, so "B3" gives columns 1 to 2 and rows 2 to
        // 3; a count of 0 makes that end -1.
        val lastColumn = amountColumns.takeIf { it != 0 }?.run { firstColumn + amountColumns } ?: -1
        // A row part that isn't an integer throws, quoting the whole reference.
        val firstRow = (startNumberString.toIntOrNull() ?: throw TaskerDynamicExecutionException("Invalid reference $rangeReference") ) - 1
        val lastRow = amountRows.takeIf { it != 0 }?.run { firstRow + amountRows } ?: -1
        StartsAndEnds(
            firstRow,
            lastRow,
            firstColumn,
            lastColumn,
            sheetName
        )
    }
}
fun IInputSheetsLookupBase.parseRangeReference(rangeReference: String?): StartsAndEnds? = parseStartsAndEnds(rangeReference)
