/*
 * Checks that the appScopeHolder of CommonApp returns the same scope on every read, and that a
 * coroutine failing inside that scope leaves it active for later work.
 */
package com.fenvolia.common

import kotlinx.coroutines.async
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppScopeHolderTest {
    @Test
    fun oneScopeRunsCoroutinesAndOutlivesAFailure(): Unit = runBlocking {
        val holder = (RuntimeEnvironment.getApplication() as CommonApp).appScopeHolder
        val scope = holder.scope
        assertSame(scope, holder.scope)
        // join rather than await keeps the exception out of the test; the scope still has to
        // survive the failure.
        scope.async { throw IllegalStateException() }.join()
        assertTrue(scope.isActive)
        assertEquals(2, scope.async { 1 + 1 }.await())
    }
}
