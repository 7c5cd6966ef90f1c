/*
 * Stands in for the trial service, which can't be had here: no trial is ever running.
 */
package com.fenvolia.trial

object UtilTrial {
    fun isInTrialPeriod() = false
}
