package com.fenvolia.autosheets.json;

import java.util.List;

/**
 * Combines lookup by cell reference with lookup by value, so one action can target both kinds of
 * range.
 */
public interface IInputSheetsWithCellByReferenceAndValueAndAmount extends IInputSheetsWithCellReferenceAndAmount, IInputSheetsWithCellByValueAndAmount {

    String getAction();

    void updateByReferenceAndValue();

    /**
     * Receives every collected range in one call together with the target spreadsheet id.
     */
    Object updateInAPI(String spreadsheetId, StartsAndEnds... startsAndEnds);

    /**
     * Static bridges that route each default to SheetsReferenceAndValueHelper.
     */
    final class DefaultImpls {
        @Deprecated
        public static void updateByReferenceAndValue(IInputSheetsWithCellByReferenceAndValueAndAmount inputs) {
            SheetsReferenceAndValueHelper.updateByReferenceAndValue(inputs);
        }

        @Deprecated
        public static StartsAndEnds getStartsAndEndsWithReference(IInputSheetsWithCellByReferenceAndValueAndAmount inputs, String reference) {
            return SheetsReferenceAndValueHelper.getStartsAndEndsWithReference(inputs, reference);
        }

        @Deprecated
        public static StartsAndEnds getStartsAndEndsByReference(IInputSheetsWithCellByReferenceAndValueAndAmount inputs) {
            return SheetsReferenceAndValueHelper.getStartsAndEndsByReference(inputs);
        }

        /**
         * Returns null, not an empty list, when no matching rows or no column are available.
         */
        @Deprecated
        public static List<StartsAndEnds> getStartsAndEndsByValue(IInputSheetsWithCellByReferenceAndValueAndAmount inputs) {
            return SheetsReferenceAndValueHelper.getStartsAndEndsByValue(inputs);
        }

        @Deprecated
        public static StartsAndEnds addEmptyRowsColumnsForStartsAndEnds(IInputSheetsWithCellByReferenceAndValueAndAmount inputs) {
            return SheetsReferenceAndValueHelper.addEmptyRowsColumnsForStartsAndEnds(inputs);
        }
    }
}
