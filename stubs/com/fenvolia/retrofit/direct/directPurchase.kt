/*
 * Stands in for the direct-purchase licence server, which can't be had here: its last check never
 * passed.
 */
package com.fenvolia.retrofit.direct

@Suppress("ClassName")
object directPurchase {
    val lastLicenseCheck: Boolean
        get() = false
}
