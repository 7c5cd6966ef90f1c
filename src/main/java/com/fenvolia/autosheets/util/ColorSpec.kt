package com.fenvolia.autosheets.util

import com.google.api.services.sheets.v4.model.Color

/**
 * A color as 0..255 components, as the hex parser gives it. Alpha defaults to fully opaque.
 */
class ColorSpec(val red: Int, val green: Int, val blue: Int, val alpha: Int = 255) {
    /**
     * The Sheets model takes each component as a fraction from 0 to 1, so 255 gives 1.0 and 128
     * gives about 0.5.
     */
    fun toColor(): Color = Color()
        .setRed(red / 255f)
        .setGreen(green / 255f)
        .setBlue(blue / 255f)
        .setAlpha(alpha / 255f)
}

/**
 * Both names parse the same hex text (RRGGBB or AARRGGBB, with or without #) through
 * parseColorComponents, and an invalid color throws.
 */
fun String.parseHexColor(): ColorSpec = parseColorComponents(this)

fun String.toColorSpec(): ColorSpec = parseColorComponents(this)
