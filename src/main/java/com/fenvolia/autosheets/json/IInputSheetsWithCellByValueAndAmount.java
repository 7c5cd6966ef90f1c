package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds;

import java.util.List;

/**
 * Inputs that locate rows by matching a value and then build a reference for each match.
 */
public interface IInputSheetsWithCellByValueAndAmount extends IInputSheetsLookupBase {
    String getSpreadsheetIdFromIdOrName();

    /**
     * Prefixed to each matching row number to form a reference, e.g. "B" and 7 give "B7".
     */
    String getCellByValueColumn();

    /**
     * A null result makes the whole by-value lookup return null.
     */
    Integer[] getMatchingRowsByValue(String spreadSheetId, String sheetName);

    List<StartsAndEnds> getStartsAndEndsByValue();

    final class DefaultImpls {
        @Deprecated

        public static List<StartsAndEnds> getStartsAndEndsByValue(IInputSheetsWithCellByValueAndAmount inputs) {
            return SheetsByValueHelper.getStartsAndEndsByValue(inputs);
        }

        @Deprecated
        public static StartsAndEnds getStartsAndEndsWithReference(IInputSheetsWithCellByValueAndAmount inputs, String reference) {
            return SheetsByValueHelper.getStartsAndEndsWithReference(inputs, reference);
        }
    }
}
