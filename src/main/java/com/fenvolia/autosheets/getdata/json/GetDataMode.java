/*
 * Names the two read directions, columns or rows, and caches them once as Kotlin EnumEntries.
 */
package com.fenvolia.autosheets.getdata.json;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum GetDataMode {
    Columns,
    Rows;

    private static final EnumEntries<GetDataMode> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<GetDataMode> getEntries() {
        return ENTRIES;
    }
}
