/*
 * Lazily builds one shared coroutine scope on the default dispatcher, created on first access.
 */
package com.fenvolia.common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus

class AppScopeHolder(
    private val app: CommonApp
) {
    val scope: CoroutineScope by lazy { createScope() }

    private fun createScope(): CoroutineScope {
        // The supervisor job keeps one failed child coroutine from cancelling its siblings.
        return CoroutineScope(
            Dispatchers.Default
        ) + SupervisorJob()
    }
}
