/*
 * Stands in for Google sign-in (the account picker and OAuth token of Google Play services), which
 * can't be had here: one local account and one fixed token, which sheetsserver.SheetsServer checks.
 */
package com.fenvolia.retrofit.auth.google.startactivityforresult

import com.fenvolia.retrofit.annotation.AuthorizationGoogle
import io.reactivex.Single

object RxGoogleAuth {
    const val ACCOUNT = "user@localhost"
    const val TOKEN = "local-sheets-token"

    /**
     * The token for the scope that the class's @AuthorizationGoogle names; a class without one gets
     * an error.
     */
    fun getToken(apiClass: Class<*>): Single<String> = Single.fromCallable {
        apiClass.getAnnotation(AuthorizationGoogle::class.java)?.value
            ?: throw IllegalStateException("${apiClass.name} names no Google scope")
        TOKEN
    }

    fun handleSignInIfNeededFromActivity(apiClass: Class<*>): Single<String> = Single.just(ACCOUNT)
}
