package rxutil

import io.reactivex.Completable
import io.reactivex.Single
import rx.singleFromCallable

fun <T : Any> singleFromFunction(block: () -> T): Single<T> = singleFromCallable(block)

/**
 * Completes once the value has been handed to onSuccess.
 */
fun <T : Any> Single<T>.toCompletable(onSuccess: (T) -> Unit): Completable = doOnSuccess(onSuccess).ignoreElement()
