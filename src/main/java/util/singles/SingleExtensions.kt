package util.singles

import w3.o_2

/**
 * The non-null bound on T keeps null receivers away from o_2.m.
 */
fun <T : Any> T.toSingle(): o_2<T> = o_2.m(this)
