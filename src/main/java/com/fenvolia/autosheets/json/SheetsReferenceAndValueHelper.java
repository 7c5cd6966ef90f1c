/*
 * Static helpers that update a sheet at every range found by reference and by value. updateAll
 * gathers both kinds of range from the input. It sends each non-empty group to the input's
 * updateInAPI and fails when neither group produced anything. The single-range and list methods
 * return whether an API call was made, which updateAll combines.
 */
package com.fenvolia.autosheets.json;

import kotlin.collections.CollectionsKt;

import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicExecutionException;

import java.util.List;

public abstract class SheetsReferenceAndValueHelper {
    public static void updateByReferenceAndValue(IInputSheetsWithCellByReferenceAndValueAndAmount inputs) {
        updateAll(inputs);
    }

    public static StartsAndEnds getStartsAndEndsWithReference(IInputSheetsWithCellByReferenceAndValueAndAmount inputs, String reference) {
        return SheetsLookupHelper.parseStartsAndEnds(inputs, reference);
    }

    public static StartsAndEnds getStartsAndEndsByReference(IInputSheetsWithCellByReferenceAndValueAndAmount inputs) {
        return SheetsByReferenceHelper.findStartsAndEndsByReference(inputs);
    }

    public static List<StartsAndEnds> getStartsAndEndsByValue(IInputSheetsWithCellByReferenceAndValueAndAmount inputs) {
        return SheetsByValueHelper.findStartsAndEndsByValue(inputs);
    }

    public static StartsAndEnds addEmptyRowsColumnsForStartsAndEnds(IInputSheetsWithCellByReferenceAndValueAndAmount inputs) {
        return SheetsByReferenceHelper.addEmptyRowsColumns(inputs);
    }

    /**
     * Performs at most two updateInAPI calls: one for the reference range and one for all value
     * ranges. Either call can be skipped.
     */
    public static void updateAll(IInputSheetsWithCellByReferenceAndValueAndAmount inputs) {
        boolean updated = updateWithStartsAndEnds(inputs.getStartsAndEndsByReference(), inputs, inputs);
        // The value update is on the left of || so it always runs. With the operands swapped, it
        // would be skipped whenever the reference update had already happened.
        updated = updateStartsAndEndsInApi(inputs.getStartsAndEndsByValue(), inputs, inputs) || updated;

        // Reached only when both lookups gave null or nothing. The message uses the input's
        // getAction().
        if (!updated)
            throw new TaskerDynamicExecutionException("Nothing to " + inputs.getAction());
    }

    /**
     * Wraps a single range in a list so it goes through the same API path as the value ranges. A
     * null range returns false with no call.
     */
    public static boolean updateWithStartsAndEnds(StartsAndEnds startsAndEnds, IInputSheetsWithCellByReferenceAndValueAndAmount inputsLookup, IInputSheetsWithCellByReferenceAndValueAndAmount inputsApiData) {

        if (startsAndEnds == null)
            return false;

        return updateStartsAndEndsInApi(
                CollectionsKt.listOf(startsAndEnds),
                inputsLookup,
                inputsApiData);
    }

    /**
     * Splits the two roles: inputsLookup performs the update and inputsApiData supplies the
     * spreadsheet id. updateAll passes the same object for both.
     */
    public static boolean updateStartsAndEndsInApi(List<StartsAndEnds> startsAndEnds, IInputSheetsWithCellByReferenceAndValueAndAmount inputsLookup, IInputSheetsWithCellByReferenceAndValueAndAmount inputsApiData) {
        // Null or empty means nothing to update, so no request is sent.
        if (startsAndEnds == null || startsAndEnds.isEmpty())
            return false;

        // All ranges go in one call as an array. The method returns true once this call returns,
        // and any exception it throws propagates.
        inputsLookup.updateInAPI(inputsApiData.getSpreadsheetIdFromIdOrName(), startsAndEnds.toArray(new StartsAndEnds[]{}));

        return true;
    }
}
