package util.singles

import io.reactivex.Single

/**
 * The non-null bound on T keeps null receivers away from Single.just.
 */
fun <T : Any> T.toSingle(): Single<T> = Single.just(this)
