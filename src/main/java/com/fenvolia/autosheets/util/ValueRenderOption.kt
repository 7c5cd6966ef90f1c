package com.fenvolia.autosheets.util

/**
 * How the Sheets API renders the values it reads. The order matches the "0:Formatted",
 * "1:Unformatted", "2:Formula" options of the output inputs, and stringValue is the API's name.
 */
enum class ValueRenderOption(val stringValue: String) {
    Formatted("FORMATTED_VALUE"), Unformatted("UNFORMATTED_VALUE"), Formula("FORMULA")
}
