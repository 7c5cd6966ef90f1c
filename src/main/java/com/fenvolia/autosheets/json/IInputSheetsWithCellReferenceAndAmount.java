package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.util.SheetUtilsKt;

public interface IInputSheetsWithCellReferenceAndAmount extends IInputSheetsLookupBase {
    String getSpreadsheetIdFromIdOrName();

    Integer getSheetId();

    String getCellReference();

    StartsAndEnds getStartsAndEndsByReference();

    StartsAndEnds addEmptyRowsColumnsForStartsAndEnds();

    /**
     * Zero-based row and column span on one sheet. It is rendered as an R1C1 range, e.g. rows
     * 0..5, columns 1..3 give "R1C2:R5C3".
     */
    class StartsAndEnds {
        private final int startRow;
        private final int endRow;
        private final int startColumn;
        private final int endColumn;
        private final String sheetName;

        /**
         * The from/to arguments become the start/end fields in that order.
         */
        public StartsAndEnds(int fromRow, int toRow, int fromColumn, int toColumn, String sheetName) {
            this.startRow = fromRow;
            this.endRow = toRow;
            this.startColumn = fromColumn;
            this.endColumn = toColumn;
            this.sheetName = sheetName;
        }

        private String getToRowString(String row) {
            return "R" + row;
        }


        private String getToRowString(int row) {
            return getToRowString(String.valueOf(row));
        }

        /**
         * Returns an R1C1 column part, not a letter: column 0 becomes "C1".
         */
        private String getToColumnLetter(int column) {
            String alphabet = "C";
            return alphabet + (column+1);

        }

        public final int getStartRow() {
            return startRow;
        }

        public final String getStartRowString() {
            // The start row is zero-based, so it is shifted by one: row 0 becomes "R1".
            return getToRowString(startRow + 1);
        }

        public final int getEndRow() {
            return endRow;
        }

        public final String getEndRowString() {
            // Not shifted: a zero-based exclusive end equals the one-based last row, so 5 gives
            // "R5". -1 means no end row, and a fixed 200000 is used.
            String toRow = endRow == -1 ? "200000" : String.valueOf(endRow);
            return getToRowString(toRow);
        }

        public final int getStartColumn() {
            return startColumn;
        }

        public final String getStartColumnString() {
            return getToColumnLetter(startColumn);
        }

        public final int getEndColumn() {
            return endColumn;
        }

        public final String getEndColumnString() {
            // Subtracting one cancels the +1 in getToColumnLetter, so an end column of 3 gives
            // "C3".
            return endColumn == -1 ? "ZZ" : getToColumnLetter(endColumn - 1).toString();
        }

        public final String getSheetName() {
            return sheetName;
        }

        public final String getRangeStart() {
            return getStartRowString() + getStartColumnString();
        }

        public final String getRange() {
            // The sheet prefix is added by SheetUtilsKt, not here.
            String range = getRangeStart() + ":" + getEndRowString() + getEndColumnString();
            return SheetUtilsKt.qualifySheetRange(sheetName, range);
        }
    }

    final class DefaultImpls {
        @Deprecated
        public static StartsAndEnds getStartsAndEndsWithReference(IInputSheetsWithCellReferenceAndAmount inputs, String reference) {
            return SheetsByReferenceHelper.getStartsAndEndsWithReference(inputs, reference);
        }

        @Deprecated
        public static StartsAndEnds getStartsAndEndsByReference(IInputSheetsWithCellReferenceAndAmount inputs) {
            return SheetsByReferenceHelper.getStartsAndEndsByReference(inputs);
        }

        @Deprecated
        public static StartsAndEnds addEmptyRowsColumnsForStartsAndEnds(IInputSheetsWithCellReferenceAndAmount inputs) {
            return SheetsByReferenceHelper.addEmptyRowsColumnsForStartsAndEnds(inputs);
        }
    }
}
