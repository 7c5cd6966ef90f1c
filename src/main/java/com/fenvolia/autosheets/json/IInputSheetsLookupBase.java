package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds;

/**
 * Contract for inputs that name a sheet and turn a text reference into a StartsAndEnds range.
 */
public interface IInputSheetsLookupBase {


    String getSheetName();

    StartsAndEnds getStartsAndEndsWithReference(String reference);

    String getAmountRows();

    String getAmountColumns();

    /**
     * Static bridge for implementers; parsing is done entirely by SheetsLookupHelper.
     */
    final class DefaultImpls {
        @Deprecated
        public static StartsAndEnds getStartsAndEndsWithReference(IInputSheetsLookupBase inputs, String reference) {
            return SheetsLookupHelper.parseRangeReference(inputs, reference);
        }

    }
}
