/*
 * Stands in for Play billing's licence check, which can't be had here: it answers unpaid unless a
 * test's own code sets BillingStandIn.paid.
 */
package com.fenvolia.common.billing

import android.content.Context

object BillingStandIn {
    @Volatile
    var paid = false
}

/**
 * True means the unlock item is not paid for.
 */
fun Context.checkLicense(checkPurchase: Boolean, key: String, itemId: String, otherKey: String): Boolean = !BillingStandIn.paid
