/*
 * Static helpers that compute a cell range from an input's single cell reference. They can also
 * insert space in the sheet at that range. Parsing goes to SheetsLookupHelper.parseStartsAndEnds.
 * Lookups call back through interface methods on the input, so whatever the implementation returns
 * for getCellReference, getStartsAndEndsWithReference and getStartsAndEndsByReference decides the
 * outcome.
 */
package com.fenvolia.autosheets.json;

import kotlin.collections.CollectionsKt;

import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds;
import com.fenvolia.autosheets.util.APIGoogleSheets;

public abstract class SheetsByReferenceHelper {
    public static StartsAndEnds getStartsAndEndsWithReference(IInputSheetsWithCellReferenceAndAmount inputs, String reference) {
        return SheetsLookupHelper.parseStartsAndEnds(inputs, reference);
    }

    public static StartsAndEnds getStartsAndEndsByReference(IInputSheetsWithCellReferenceAndAmount inputs) {
        return findStartsAndEndsByReference(inputs);
    }

    /**
     * Feeds the input's own cell reference back into its getStartsAndEndsWithReference rather than
     * parsing here.
     */
    public static StartsAndEnds findStartsAndEndsByReference(IInputSheetsWithCellReferenceAndAmount inputs) {
        return inputs.getStartsAndEndsWithReference(inputs.getCellReference());
    }

    public static StartsAndEnds addEmptyRowsColumnsForStartsAndEnds(IInputSheetsWithCellReferenceAndAmount inputs) {
        return addEmptyRowsColumns(inputs);
    }

    /**
     * Returns null without calling the API when the input yields no range. Otherwise it makes one
     * insertDimensions call on the spreadsheet and returns the same range it inserted at.
     */
    public static StartsAndEnds addEmptyRowsColumns(IInputSheetsWithCellReferenceAndAmount inputs) {
        StartsAndEnds startsAndEnds = inputs.getStartsAndEndsByReference();
        if (startsAndEnds == null) {
            return null;
        }
        // The span carries the sheet id, the start and end row and the start column. For the end,
        // it passes the range's end column plus one, so an end column of 3 is sent as 4.
        APIGoogleSheets.Companion.DimensionSpan columnAdd = new APIGoogleSheets.Companion.DimensionSpan(inputs.getSheetId(), startsAndEnds.getStartRow(), startsAndEnds.getEndRow(), startsAndEnds.getStartColumn(),
                startsAndEnds.getEndColumn() + 1);
        APIGoogleSheets.Companion.insertDimensions(inputs.getSpreadsheetIdFromIdOrName(), CollectionsKt.listOf(columnAdd));
        return startsAndEnds;
    }
}
