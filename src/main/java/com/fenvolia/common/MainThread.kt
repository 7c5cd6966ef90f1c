package com.fenvolia.common

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/**
 * The UI thread: runs blocks there and offers it as an Rx scheduler.
 */
internal object MainThread {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    val scheduler: Scheduler by lazy { Schedulers.from { handler.post(it) } }

    // Runs at once when already on the UI thread, otherwise posts the block there.
    fun run(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
