package com.fenvolia.retrofit.annotation

/**
 * Names a Google service interface and its base URL.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class RetrofitFenvolia(val ServiceName: String, val BaseUrl: String)
