package com.fenvolia.autosheets.json;

import R3.f_2;
import R3.g_2;

import kotlin.text.Regex;

public final class InputSheetsBaseWithCreateKt {
    private final static f_2 regexLetterAndNumber$delegate = g_2.a(InputSheetsBaseWithCreateKt::regexLetterAndNumber_delegate$lambda$0);

    static Regex getRegexLetterAndNumber() {
        return (Regex) regexLetterAndNumber$delegate.getValue();
    }

    private static Regex regexLetterAndNumber_delegate$lambda$0() {
        // Captures the leading letters and trailing digits of a cell reference, e.g. "AB12" gives
        // "AB" and "12".
        return new Regex("([a-zA-Z]+)(\\d+)");
    }
}
