package com.fenvolia.autosheets.util

import com.fenvolia.reactive.rx.util.DialogRx

/**
 * A function object so it can be passed as an error callback. It returns null to satisfy Nothing?.
 */
internal object ErrorLogger : (Throwable) -> Nothing? {
    override fun invoke(error: Throwable): Nothing? {
        DialogRx.showError(error)
        return null
    }

}
