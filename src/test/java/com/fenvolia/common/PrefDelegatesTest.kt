/*
 * Covers the preference delegates over PrefStore. It tests key building, reads of empty or wrongly
 * typed values, the customSetter and customGetter hooks, object caching, and the one-shot
 * first-time flag. Delegates on the same key share one stored value. Several tests rely on this by
 * pairing two delegates or by writing through PrefStore directly.
 */
package com.fenvolia.common

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefDelegatesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun keyIsTheExplicitNameElsePropertyNameAndSuffix() {
        // Without an explicit name, the key is the property name plus the suffix. An explicit name
        // is used as given, even when it is empty.
        assertEquals("countA", PrefKeys.buildKey("count", "A", null))
        assertEquals("", PrefKeys.buildKey("count", "A", ""))
        // Both delegates resolve to the key "shared", since the explicit name outranks the
        // property names a and b.
        val a by PrefIntDelegate(7, "x", "shared")
        var b by PrefIntDelegate(0, "y", "shared")
        assertEquals(7, a)
        // Writing through b changes what a reads, because there is one stored value.
        b = 3
        assertEquals(3, a)
    }

    @Test
    fun emptyOrFailedReadsGiveTheDefault() {
        var s by PrefStringDelegate("def", prefName = "k")
        var i by PrefIntDelegate(5, prefName = "k")
        var f by PrefFloatDelegate(1.5f, "", "f")
        s = ""
        // An empty stored string reads back as the default.
        assertEquals("def", s)
        assertEquals(5, i) // "k" holds a string
        i = 9
        assertEquals("def", s) // "k" holds an int
        assertEquals(9, i)
        assertEquals(1.5f, f, 0f)
        f = 2f
        assertEquals(2f, f, 0f)
    }

    @Test
    fun customSetterAndGetterRules() {
        var seen: Boolean? = null
        var flag by PrefBooleanDelegate(prefName = "b", customSetter = {
            seen = PrefStore.getBoolean(app, "b", false)
            check(it)
        })
        flag = true
        // seen is false because customSetter runs before the new value is stored.
        assertEquals(false, seen)
        // check(false) throws, and the earlier true stays stored.
        assertThrows(IllegalStateException::class.java) { flag = false }
        assertTrue(flag)
        // The setter's result is what gets stored. A null result stores the raw input instead, so
        // "raw" stays lowercase.
        var name by PrefStringDelegate(prefName = "n", customSetter = { it?.uppercase()?.takeIf { v -> v != "RAW" } })
        name = "ab"
        assertEquals("AB", name)
        name = "raw"
        assertEquals("raw", name)
        // customGetter maps the stored 3 to 2.7 on read, which is truncated to 2. The store keeps
        // 3.
        var long by PrefLongDelegate(prefName = "l", customGetter = { it * 0.9 })
        long = 3
        assertEquals(2L, long)
        assertEquals(3L, PrefStore.getLong(app, "l", 0))
    }

    @Test
    fun cachedObjectIsReusedUntilSet() {
        // With true, the last object set is kept and later writes to the store are ignored. With
        // false, the store is read every time.
        var cached: AppEntry? by PrefObjectDelegate(AppEntry::class.java, null, true, "", "o")
        val fresh by PrefObjectDelegate(AppEntry::class.java, AppEntry("d", "D"), false, "", "o")
        assertEquals("d", fresh.packageName)
        cached = AppEntry("a", "A")
        PrefStore.setObject(app, "o", AppEntry("b", "B"))
        assertEquals("a", cached!!.packageName)
        assertEquals("b", fresh.packageName)
        // Setting null drops the cached object, so the next read loads from the store again.
        cached = null
        PrefStore.setObject(app, "o", AppEntry("c", "C"))
        assertEquals("c", cached!!.packageName)
    }

    @Test
    fun firstTimeFlagIsTrueOnlyOnce() {
        // Reading consumes the flag: the first read is true and every later one is false, even
        // through a new delegate on the same key.
        val first by FirstTimeFlagDelegate("", "ft")
        assertTrue(first)
        assertFalse(first)
        val again by FirstTimeFlagDelegate("", "ft")
        assertFalse(again)
        PrefStore.setString(app, "bad", "x")
        // With a string under the key, the first read throws and the second gives false.
        val broken by FirstTimeFlagDelegate("", "bad")
        assertThrows(ClassCastException::class.java) { broken }
        assertFalse(broken)
    }
}
