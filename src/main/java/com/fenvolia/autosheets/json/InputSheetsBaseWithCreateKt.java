/*
 * Shares one Regex for a run of ASCII letters followed by digits, capturing each part; "B12" gives
 * groups "B" and "12". It is compiled lazily on first use.
 */
package com.fenvolia.autosheets.json;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.text.Regex;

public final class InputSheetsBaseWithCreateKt {
    private final static Lazy<Regex> regexLetterAndNumber = LazyKt.lazy(InputSheetsBaseWithCreateKt::createRegexLetterAndNumber);

    static Regex getRegexLetterAndNumber() {
        return regexLetterAndNumber.getValue();
    }

    private static Regex createRegexLetterAndNumber() {
        return new Regex("([a-zA-Z]+)(\\d+)");
    }
}
