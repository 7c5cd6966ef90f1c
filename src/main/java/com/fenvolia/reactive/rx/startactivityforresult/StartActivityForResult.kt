package com.fenvolia.reactive.rx.startactivityforresult

import android.content.Intent
import com.fenvolia.common.CommonApp
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Starts an activity for a result from anywhere: a proxy activity (ActivityStartActivityForResult)
 * starts it and hands the result back.
 */
object StartActivityForResult {
    internal const val EXTRA_ID = "com.fenvolia.reactive.rx.startactivityforresult.ID"
    private val nextId = AtomicInteger()
    internal val pending = ConcurrentHashMap<Int, Pair<StartActivityForResultArgs, SingleSubject<Any>>>()

    /**
     * Gives the transformed data of an OK result; any other result gives an error.
     */
    @JvmStatic
    fun start(args: StartActivityForResultArgs): Single<Any> {
        val subject = SingleSubject.create<Any>()
        val id = nextId.incrementAndGet()
        pending[id] = args to subject
        val context = CommonApp.getAppContext()
        context.startActivity(
            Intent(context, ActivityStartActivityForResult::class.java)
                .putExtra(EXTRA_ID, id)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        return subject
    }
}
