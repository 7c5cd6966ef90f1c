package com.fenvolia.autosheets.json;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlin.text.Regex;

public final class InputSheetsBaseWithCreateKt {
    private final static Lazy regexLetterAndNumber$delegate = LazyKt.lazy(InputSheetsBaseWithCreateKt::regexLetterAndNumber_delegate$lambda$0);

    static Regex getRegexLetterAndNumber() {
        return (Regex) regexLetterAndNumber$delegate.getValue();
    }

    private static Regex regexLetterAndNumber_delegate$lambda$0() {
        // Captures the leading letters and trailing digits of a cell reference, e.g. "AB12" gives
        // "AB" and "12".
        return new Regex("([a-zA-Z]+)(\\d+)");
    }
}
