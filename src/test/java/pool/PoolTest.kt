package pool

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PoolTest {
    @Test
    fun poolIsLifoBoundedAndRefusesTheSameObjectTwice() {
        val pool = SynchronizedPool(2)
        val a = String(charArrayOf('x'))
        val b = String(charArrayOf('x'))
        assertTrue(pool.release(a))
        assertThrows(IllegalStateException::class.java) { pool.release(a) }
        assertTrue(pool.release(b))
        assertFalse(pool.release(Any()))
        assertSame(b, pool.acquire())
        assertSame(a, pool.acquire())
        assertNull(pool.acquire())
        assertThrows(IllegalArgumentException::class.java) { BoundedPool(0) }
    }
}
