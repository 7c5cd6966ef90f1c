package util.singles

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SingleExtensionsTest {
    @Test
    fun toSingleEmitsTheReceiver() = assertEquals("a", "a".toSingle().blockingGet())
}
