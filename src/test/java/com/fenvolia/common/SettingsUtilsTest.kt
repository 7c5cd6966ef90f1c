/*
 * Exercises the common helper functions. These include string and CSV utilities, the colour
 * formatter, array variables and PendingIntent mutability flags. Also covered are runCatching,
 * runOnce, permission bookkeeping, queryMaps, checkPluginAvailable and startForegroundCompat.
 * RowsProvider supplies the cursor that queryMaps reads.
 */
package com.fenvolia.common

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ServiceInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import com.fenvolia.autosheets.service.ServiceLongRunningTaskerActionAutoSheets
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/**
 * Answers any query with three rows over four columns holding a Long, a String, a null and a
 * Double. For the path /none it returns no cursor.
 */
class RowsProvider : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        if (uri.path == "/none") null
        else MatrixCursor(arrayOf("n", "name", "none", "x")).apply { (1..3).forEach { addRow(arrayOf(1_700_000_000_000L + it, "r$it", null, 0.1)) } }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, v: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class SettingsUtilsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun textCsvAndColourHelpers() {
        // substringAfter returns the text after the first "=". It returns the whole string when
        // there is no "=", and an empty string for null.
        assertEquals("b=c", "a=b=c".substringAfter("="))
        assertEquals("abc", "abc".substringAfter("="))
        assertEquals("", null.substringAfter("="))
        // Only the case change splits the text. The underscore becomes a space within its word,
        // and the first word is capitalised.
        assertArrayEquals(arrayOf("My", "Var name"), "myVar_name".splitCamelCase())
        assertEquals("My Var name", "myVar_name".toWords())
        // With true, capitalize also lowercases the rest, while capitalizeWithDefaultLocale turns
        // "hELLO" into "HELLO".
        assertEquals("Hello", "hELLO".capitalize(Locale.ROOT, true))
        assertEquals("HELLO", "hELLO".capitalizeWithDefaultLocale())
        // Both the property and the function form of nullIfEmpty give null for empty and for null
        // input.
        assertNull("".nullIfEmpty)
        assertNull(null.nullIfEmpty())
        // trim drops the spaces after commas. An empty string parses to no items rather than one
        // empty item.
        assertEquals(listOf("a", "b"), "a, b".parseCsv(trim = true))
        assertEquals(listOf<String>(), "".parseCsv())
        // Without trim, a custom separator round-trips with its spaces kept.
        assertEquals("a;b ;c", "a;b ;c".parseCsv(";").joinToCsv(";"))
        // Each channel from 0 to 1 is scaled by 255, so 0.5 gives 127 (7F, truncated). A null
        // channel counts as 0.
        assertEquals("#FF7F00", toHexColor(1f, 0.5f, null))
    }

    @Test
    fun taskerArraysAndPendingIntentFlags() {
        val vars = HashMap<String, Any>()
        // Adds one key per element, numbered from 1. A null becomes an empty string and any other
        // value its string form, for lists and arrays alike.
        vars.putArrayVariable("asdata", listOf("x", null, 3))
        vars.putArrayVariable("ascolor", arrayOf("#FFFFFF"))
        assertEquals(mapOf("asdata1" to "x", "asdata2" to "", "asdata3" to "3", "ascolor1" to "#FFFFFF"), vars)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT
        // An implicit intent gets FLAG_IMMUTABLE added; an intent naming a component class gets
        // FLAG_MUTABLE.
        assertEquals(flags or PendingIntent.FLAG_IMMUTABLE, flags.withMutabilityFlag(Intent("x")))
        assertEquals(flags or PendingIntent.FLAG_MUTABLE, flags.withMutabilityFlag(Intent(app, CommonApp::class.java)))
    }

    @Test
    fun runCatchingAndRunOnce() {
        // The first argument maps the throwable to a result. With null, any failure returns null,
        // even an Error such as StackOverflowError.
        assertEquals(1, runCatching<Int>(null) { 1 })
        assertNull(runCatching<Int>(null) { throw StackOverflowError() })
        assertEquals("boom", runCatching({ it.message }) { throw IllegalStateException("boom") })
        var runs = 0
        // Util.runOnce and the top-level runOnce share the key "once", so only the first of these
        // three blocks runs.
        repeat(2) { Util.runOnce(app, "once") { runs++ } }
        runOnce("once") { runs++ }
        // A block that throws passes the exception on but still counts as run. The next "fails"
        // block is therefore skipped, and runs stays at 1.
        assertThrows(IllegalStateException::class.java) { runOnce("fails") { throw IllegalStateException() } }
        runOnce("fails") { runs++ }
        assertEquals(1, runs)
    }

    @Test
    fun permanentlyDeniedOnlyWhenAskedNotGrantedAndNoRationale() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val camera = Manifest.permission.CAMERA
        // A permission that was never asked for is not permanently denied.
        assertFalse(activity.isPermissionPermanentlyDenied(camera))
        markPermissionsAsked(camera)
        // markPermissionsAsked records the request under a key built from the permission name.
        assertTrue(PrefStore.getBoolean(app, "peramsmds:$camera", false))
        // Asked, not granted and no rationale to show means permanently denied. A rationale or a
        // grant each clears that state.
        assertTrue(activity.isPermissionPermanentlyDenied(camera))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(camera, true)
        assertFalse(activity.isPermissionPermanentlyDenied(camera))
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(camera, false)
        shadowOf(app).grantPermissions(camera)
        assertFalse(activity.isPermissionPermanentlyDenied(camera))
    }

    @Test
    fun queryMapsReadsTypedRowsUpToTheLimit() {
        // Registers RowsProvider under the authority "rows".
        Robolectric.setupContentProvider(RowsProvider::class.java, "rows")
        // limit 2 stops after two of the three rows. Each row becomes a map from column name to
        // the value in the cursor's own type, with nulls kept.
        val rows = app.queryMaps(Uri.parse("content://rows/all"), limit = 2)
        assertEquals(listOf(mapOf("n" to 1_700_000_000_001L, "name" to "r1", "none" to null, "x" to 0.1), mapOf("n" to 1_700_000_000_002L, "name" to "r2", "none" to null, "x" to 0.1)), rows)
        // A null cursor gives an empty list.
        assertEquals(listOf<Any>(), app.queryMaps(Uri.parse("content://rows/none")))
    }

    @Test
    fun checkPluginAvailableOnlyForASuccessfulTask() {
        // A successful Task emits exactly one value through the returned stream.
        Tasks.forResult(1).checkPluginAvailable().test().assertValueCount(1)
        val failed = Tasks.forException<Int>(ApiException(Status.RESULT_INTERNAL_ERROR)).checkPluginAvailable().test()
        // Idling lets work posted to the main looper run before the error is checked.
        shadowOf(Looper.getMainLooper()).idle()
        failed.assertError(ApiException::class.java)
    }

    @Test
    fun startForegroundCompatKeepsTheGivenServiceType() {
        val service = Robolectric.buildService(ServiceLongRunningTaskerActionAutoSheets::class.java).create().get()
        // The service type passed in is the one the service reports afterwards.
        service.startForegroundCompat(1, Notification.Builder(app, "c").build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC, service.foregroundServiceType)
    }
}
