/*
 * Adds a Google access token to each Sheets HTTP request. initialize gives every request a fresh
 * RequestHandler, which plays two roles. As the execute interceptor it fetches the token and sets
 * the Bearer authorization header. As the unsuccessful-response handler it declines every failed
 * response, so none is retried.
 */
package com.fenvolia.autosheets.util

import auth.AuthException
import com.google.api.client.http.HttpExecuteInterceptor
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer
import com.google.api.client.http.HttpResponse
import com.google.api.client.http.HttpUnsuccessfulResponseHandler
import com.fenvolia.retrofit.auth.google.startactivityforresult.RxGoogleAuth

internal class HttpRequestInitializerJoin() : HttpRequestInitializer {
    inner class RequestHandler : HttpExecuteInterceptor, HttpUnsuccessfulResponseHandler {
        override fun intercept(request: HttpRequest) {
            // Blocks the calling thread until the token arrives. Any failure is printed and leaves
            // the token null, and the request still goes out.
            val token = try {
                RxGoogleAuth.getToken(APIGoogleSheets::class.java).blockingGet()
            } catch (ex: AuthException) {
                ex.printStackTrace()
                null
            } catch (t: Throwable) {
                t.printStackTrace()
                null
            }
            request.headers.setAuthorization ("Bearer $token")
        }

        override fun handleResponse(
            request: HttpRequest?,
            response: HttpResponse?,
            supportsRetry: Boolean
        ): Boolean {
            return false
        }
    }

    override fun initialize(request: HttpRequest) {
        val handler = RequestHandler()
        request.setInterceptor(handler)
        request.setUnsuccessfulResponseHandler(handler)
    }

}
