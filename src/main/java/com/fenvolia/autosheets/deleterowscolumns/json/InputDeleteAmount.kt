package com.fenvolia.autosheets.deleterowscolumns.json

import com.fenvolia.autosheets.json.InputUpdateAmount

/**
 * How many rows and columns to delete from the start cell: the amount input that Delete Cells and
 * Format Cells use too.
 */
typealias InputDeleteAmount = InputUpdateAmount
