package com.fenvolia.autosheets.util

import com.fenvolia.reactive.rx.util.DialogRx

/**
 * A function object so it can be passed as an error callback. It returns null to satisfy Void?.
 */
internal object ErrorLogger : (Throwable) -> Void? {
    override fun invoke(error: Throwable): Void? {
        DialogRx.showError(error)
        return null
    }

}
