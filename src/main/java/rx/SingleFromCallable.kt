package rx

import io.reactivex.Single

/**
 * A Single that runs the block on each subscription and gives its result.
 */
fun <T : Any> singleFromCallable(block: () -> T): Single<T> = Single.fromCallable(block)
