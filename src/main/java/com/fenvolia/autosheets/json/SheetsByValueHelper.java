/*
 * Static helpers that turn the rows where a value was found into cell ranges. The input supplies
 * the matching rows and a column letter. Each pair is joined into a reference and parsed through
 * the input's getStartsAndEndsWithReference, whose default target is
 * SheetsLookupHelper.parseStartsAndEnds.
 */
package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.json.IInputSheetsWithCellReferenceAndAmount.StartsAndEnds;

import java.util.ArrayList;
import java.util.List;

public abstract class SheetsByValueHelper {
    public static StartsAndEnds getStartsAndEndsWithReference(IInputSheetsWithCellByValueAndAmount inputs, String reference) {
        return SheetsLookupHelper.parseStartsAndEnds(inputs, reference);
    }

    public static List<StartsAndEnds> getStartsAndEndsByValue(IInputSheetsWithCellByValueAndAmount inputs) {
        return findStartsAndEndsByValue(inputs);
    }

    /**
     * Returns null when no matching rows or no column letter are available. This differs from an
     * empty list, which means rows were found but none parsed into a range.
     */
    public static List<StartsAndEnds> findStartsAndEndsByValue(IInputSheetsWithCellByValueAndAmount inputs) {
        Integer[] rows = inputs.getMatchingRowsByValue(inputs.getSpreadsheetIdFromIdOrName(), inputs.getSheetName());
        if (rows == null) {
            return null;
        }
        String columnLetter = inputs.getCellByValueColumn();
        if (columnLetter == null) {
            return null;
        }

        ArrayList<StartsAndEnds> startsAndEnds = new ArrayList<>();
        for (Integer row : rows) {
            // Joins column letter and row number, so column "C" and row 5 give "C5"; references
            // that parse to null are dropped.
            StartsAndEnds starsAndEnds = inputs.getStartsAndEndsWithReference(columnLetter + row);
            if (starsAndEnds != null) {
                startsAndEnds.add(starsAndEnds);
            }
        }
        return startsAndEnds;
    }

}
