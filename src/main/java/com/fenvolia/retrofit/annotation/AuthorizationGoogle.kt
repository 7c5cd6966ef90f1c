package com.fenvolia.retrofit.annotation

/**
 * The Google OAuth scope that the calls of a service interface need.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class AuthorizationGoogle(val value: String)
