/*
 * Collects general helpers used across the app: reading content-provider rows into maps, asking
 * for activity-recognition and background-location permissions behind an explanation dialog as
 * RxJava Singles, fitting legacy PreferenceScreens to system windows, and bridging activity
 * results, Play Services tasks and media playback to Rx types. Permission-asked flags are boolean
 * prefs under prefKey. markPermissionAsked writes them and isPermissionPermanentlyDenied reads
 * them, so a permission must be marked as asked before that check can return true. Spacer
 * preferences are made by createSpacerPreference and later found by exactly the same title and
 * summary, so those strings must match. Many helpers reach the application context through
 * CommonApp instead of taking a Context.
 */
@file:JvmName("SettingsUtilsKt")

package com.fenvolia.common

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Environment
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceGroup
import android.preference.PreferenceScreen
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.FrameLayout
import android.widget.ListView
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.TagConstraint
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.fenvolia.common.tasker.ActionFireResult
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.Util as TaskerUtil
import com.fenvolia.common8.ApiLevel
import com.fenvolia.log.ActivityLogTabs
import com.fenvolia.reactive.rx.startactivityforresult.ActivityStarterIntent
import com.fenvolia.reactive.rx.startactivityforresult.StartActivityForResult
import com.fenvolia.reactive.rx.startactivityforresult.StartActivityForResultArgs
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.SingleSubject
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Date
import java.util.Locale
import java.util.Random
import java.util.UUID

/**
 * Uses the application context from CommonApp, so callers need no Context; whether func runs is
 * left to Util.runOnce under controlPref.
 */
fun runOnce(controlPref: String, func: () -> Unit) = Util.runOnce(CommonApp.getAppContext(), controlPref) { func() }

/**
 * Turns each cursor row into a map from column name to a typed value, with at most limit rows
 * counted.
 */
fun Context.queryMaps(
	uri: Uri,
	selection: String? = null,
	selectionArgs: Array<String>? = null,
	projection: Array<String>? = null, limit: Int = Int.MAX_VALUE
): ArrayList<HashMap<String, Any?>> {
	val list = arrayListOf<HashMap<String, Any?>>()
	// A null cursor from query gives an empty list instead of an exception.
	val cursor: Cursor = contentResolver.query(uri, projection, selection, selectionArgs, null)
		?: return list

	cursor.use {
		var count = 0
		// count rises only for rows whose columns all read without error, yet failed rows are
		// still added. With limit 2 and a failure on the first row, three rows end up in the list.
		while (it.moveToNext() && count < limit) {
			val row = hashMapOf<String, Any?>()
			try {
				(0 until it.columnCount).forEach { i ->
					val columnName = it.getColumnName(i)
					// Integers come back as Long, floats as Double and blobs as ByteArray; any
					// other type is read as a String.
					val value: Any? = when (it.getType(i)) {
						Cursor.FIELD_TYPE_NULL -> null
						Cursor.FIELD_TYPE_INTEGER -> it.getLong(i)
						Cursor.FIELD_TYPE_FLOAT -> it.getDouble(i)
						Cursor.FIELD_TYPE_STRING -> it.getString(i)
						Cursor.FIELD_TYPE_BLOB -> it.getBlob(i)
						else -> it.getString(i)
					}
					row[columnName] = value
				}
				count++
			} catch (ignored: Exception) {
			}
			// The row is kept even if reading one of its columns failed
			list += row
		}
	}

	return list
}

fun String.removeOccurrences(string: String) = replace(string, "")
/**
 * Uses ==, so null matches a null argument; with no arguments the result is false.
 */
fun Any?.equalsAny(vararg other: Any?) = other.any { this == it }
fun String.removeSubstring(s: String?) = if (s != null) this.replace(s, "") else this

/**
 * A null group gives null rather than an empty list; null children are dropped.
 */
fun getPreferences(group: PreferenceGroup?): List<Preference>? {
	if (group == null) return null
	return (0 until group.preferenceCount)
		.mapNotNull { group.getPreference(it) }
}

/**
 * Spacers are recognised only by the exact title and summary that createSpacerPreference sets.
 */
private fun findSpacerPreferences(group: PreferenceGroup): List<Preference>? =
	getPreferences(group)
		?.filter { it.title == "    " && it.summary == "\n\n\n" }


/**
 * A null activity fails, and an existing grant emits true with no dialog. Otherwise the dialog is
 * shown and the permission request is made whatever the dialog emits; the Single carries the
 * dialog's value, not the grant result.
 */
fun Activity?.requestActivityRecognitionPermission(
	reasons: String,
	fullSentence: String = "${getAppName()} checks your physical activity to enable certain features like the ability to $reasons, even when the app is closed or not in use so that it can automate whatever you need.\n\n${getAppName()} will never get your phsyical activity data unless you explicitly set it up to do so in your profiles/tasks."
): Single<Boolean> =
	when {
		this == null -> Single.error(RuntimeException("No activity"))
		hasActivityRecognitionPermission() -> Single.just(true)
		else -> {
			DialogRx.showOkDialog(this, "Activity Recognition Permission", fullSentence)
				.doOnSuccess { requestActivityPermissions(it) }
		}
	}

fun String?.parseCsv(separator: String = ",", trim: Boolean = false): ArrayList<String> =
	Util.getArrayListFromCsv(this, separator, trim)

private fun Activity.requestActivityPermissions(confirmed: Boolean?) {
	Util.requestPermissions(this, *activityRecognitionPermissions)
}

/**
 * Below API 29 the array is empty, so nothing is requested.
 */
private val activityRecognitionPermissions: Array<String>
	get() =
		if (ApiLevel.isAtLeast(29)) {
			arrayOf(
				Manifest.permission.ACTIVITY_RECOGNITION,
				"com.google.android.gms.permission.ACTIVITY_RECOGNITION"
			)
		} else {
			arrayOf()
		}

/**
 * Same flow as the activity-recognition request, but the dialog text comes only from fullSentence
 * and the location permission set is requested.
 */
fun Activity?.requestBackgroundLocationPermission(
	reasons: String,
	fullSentence: String

): Single<Boolean> =
	when {
		this == null -> Single.error(RuntimeException("No activity"))
		hasBackgroundLocationPermission() -> Single.just(true)
		else -> {
			DialogRx.showOkDialog(this, "Background Location Permission", fullSentence)
				.doOnSuccess { requestLocationPermissions(this, it as Boolean?) }
		}
	}

/**
 * A null receiver gives "" and a missing separator returns the whole string. For example, "a=b=c"
 * with "=" gives "b=c".
 */
fun String?.substringAfter(str: String): String {
	if (this == null) return ""
	return if (contains(str)) substring(indexOf(str) + str.length) else this
}

/**
 * Falls back to "Unknown App" both for a null context and for a null name from Util.
 */
fun Context?.getAppName(): String {
	return this?.let { Util.getAppName(it, this.packageName, null) ?: "Unknown App" } ?: "Unknown App"
}

private fun requestLocationPermissions(
	activity: Activity,
	it: Boolean?
) {
	val permissions = activity.locationPermissions
	Util.requestPermissions(activity, *permissions)
}

/**
 * Fine and coarse location always, plus background location from API 29.
 */
val Context.locationPermissions: Array<String>
	get() {
		val permissions = arrayOf(
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION
		)
		return if (ApiLevel.isAtLeast(29))
			permissions + Manifest.permission.ACCESS_BACKGROUND_LOCATION
		else
			permissions
	}

/**
 * A null string yields null without any parsing.
 */
fun String?.parseUri() = this?.let { runCatching { Uri.parse(it) } }
fun Bitmap.toPngBytes(): ByteArray? {
	return compressBitmap()
}

/**
 * For PNG the quality argument has no effect, because that format is lossless.
 */
fun Bitmap.compressBitmap(compressFormat: Bitmap.CompressFormat = Bitmap.CompressFormat.PNG, quality: Int = 100): ByteArray? {
	val stream = ByteArrayOutputStream()
	compress(compressFormat, quality, stream)
	return stream.toByteArray()
}

/**
 * Components are expected in 0..1, and null counts as 0. For example, r=1, g=0.5, b=null gives
 * 255, 127, 0, which is "#FF7F00"; values are not clamped.
 */
fun toHexColor(r: Float?, g: Float?, b: Float?): String? {
	return String.format("#%02X%02X%02X", toColorComponent(r), toColorComponent(g), toColorComponent(b))
}

private fun toColorComponent(component: Float?) = ((component ?: 0f) * 255).toInt()

/**
 * Stores true in the boolean pref under the prefixed key that isPermissionPermanentlyDenied reads.
 */
fun markPermissionAsked(key: String) {
	var pref by createPref(key)
	pref = true
}

fun markPermissionsAsked(vararg keys: String) {
	keys.forEach { markPermissionAsked(it) }
}

/**
 * True when the permission was asked for before, is still not granted and the system no longer
 * shows a rationale for it.
 */
fun Activity.isPermissionPermanentlyDenied(permission: String): Boolean {
	if (ApiLevel.isBelow(23)) return false
	if (Util.hasPermissions(this, permission)) return false
	// Same prefixed pref that markPermissionAsked writes; it reads false until the permission is
	// marked.
	val wasUserAskedPermission by createPref(permission)
	if (!wasUserAskedPermission) return false
	val shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(permission)
	// At this point wasUserAskedPermission is true, so the result is the inverse of the rationale
	// flag: asked before and no rationale gives true.
	return wasUserAskedPermission != shouldShowRequestPermissionRationale
}

/**
 * Builds the tree recursively. A non-group preference becomes a leaf, and a group carries its
 * children's trees with null children skipped.
 */
val Preference?.preferenceTree: PreferenceTree?
	get() {
		if (this == null) return null
		if (this !is PreferenceGroup) return PreferenceTree(this)
		return PreferenceTree(this, (0 until preferenceCount).mapNotNull { getPreference(it).preferenceTree })
	}

fun Context.getClipboardManager(): ClipboardManager =
	getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

/**
 * The default request code is a new random value from 0 to 254 on each call; transformer maps the
 * returned Intent to the emitted value.
 */
fun Intent.startActivityForResultRx(
	requestCode: Int = Random().nextInt(255),
	transformer: (Intent?) -> Any
): Single<Any> {
	return StartActivityForResult.start(
		StartActivityForResultArgs(
			requestCode,
			ActivityStarterIntent(this),
			transformer
		)
	)
}

fun getContentResolver2(): ContentResolver = getContext().contentResolver

fun getContext(): Context = CommonApp.context


@JvmOverloads
fun Service.startForegroundCompat(
	id: Int,
	notification: Notification,
	serviceType: Int? = null
) {
	// From API 34 a foreground service type is passed: the given one, else the special-use type.
	if (ApiLevel.isBelow(34)) {
		startForeground(id, notification)
	}
	else{
		startForeground(
			id,
			notification,
			serviceType ?: ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
		)
	}
}

/**
 * A null order keeps the preference's default order.
 */
private fun createSpacerPreference(order: Int? = null) : Preference{
	val spacerPref = Preference(getContext())
	spacerPref.title = "    "
	spacerPref.summary = "\n\n\n"
	order?.let {
		spacerPref.order = it
	}
	return spacerPref
}

/**
 * The span covers the whole string, with no span flags.
 */
fun String.colorSpan(color: Int): SpannableString {
	return SpannableString(this).apply {
		setSpan(
			ForegroundColorSpan(color),
			0,
			this@colorSpan.length,
			0
		)
	}
}

val String.bytes: ByteArray get() = Util.getBytes(this)

/**
 * With the default converter, a null element becomes the text "null".
 */
fun List<Any?>.joinToCsv(
	separator: String = ",",
	toStringFunc: (Any?) -> String = { it.toString() }
): String {
	return Util.getCsvFromArrayListObject(this, separator) { toStringFunc(it) }
}

fun ByteArray.toInputStream(): ByteArrayInputStream {
	return ByteArrayInputStream(this)
}

/**
 * Returns null when neither the field nor the dialog yields a list.
 */
fun PreferenceScreen.getListView(): ListView? {
	// Try to get the list by field first.
	val viaField = findListViewByField(this)
	return viaField ?: findListViewInDialog(this)
}

private fun findListViewInDialog(screen: PreferenceScreen): ListView? = screen.dialog?.findViewById<ListView?>(
	android.R.id.list
)?.also { logDebug("Via Dialog for ${screen.title}: $it") }

/**
 * Reads the private mListView field by reflection, which is why isAccessible is set; the field may
 * still be null if the list is not built yet.
 */
private fun findListViewByField(screen: PreferenceScreen): ListView? = (ReflectionUtils.getAllFields(PreferenceScreen::class.java)
	.find { it.name == "mListView" }
	?.apply { isAccessible = true }
	?.get(screen) as ListView?)
	?.also { logDebug("Via Field for ${screen.title}: $it") }


/**
 * The theme is used only from API 21, and a null drawable throws at !!.
 */
fun Int.getDrawableCompat(theme: Resources.Theme? = null): Drawable {
	val res = CommonApp.getAppContext().resources
	return if (ApiLevel.isAtLeast(21))
		res.getDrawable(this, theme)!! else
		res.getDrawable(this)!!
}

fun nowMillis(): Long = Date().time

/**
 * Positive when the receiver is later than other.
 */
infix fun Date.diffMillis(other: Date): Long {
	return time - other.time
}
/**
 * Both null and "" become null; a string of spaces is kept.
 */
fun String?.nullIfEmpty() = this.takeIf { !it.isNullOrEmpty() }
val String?.nullIfEmpty: String? get() = nullIfEmpty()

/**
 * The component is set only when a class is given, and it uses the application context's package.
 */
fun createIntent(intentOrAction: Any?, componentClass: Class<*>?): Intent {
	val intent = Util.getIntent(intentOrAction)
	if (componentClass != null) {
		intent.component = ComponentName(CommonApp.getAppContext(), componentClass)
	}
	return intent
}
fun Int.getStringRes() = CommonApp.getAppContext().getString(this)
fun String?.showToast() = Util.showToast(CommonApp.getAppContext(), this)

fun PreferenceActivity.applyFitsSystemWindowsToScreen() =
	preferenceScreen?.applyFitsSystemWindowsRecursive()

/**
 * The screen itself is treated as root, and every nested PreferenceScreen in the tree is handled
 * as non-root.
 */
fun PreferenceGroup.applyFitsSystemWindowsRecursive() {
	applyFitsSystemWindows(true)
	val children = preferenceTree?.allPreferences
		?.filter { it is PreferenceScreen }
		?: listOf()
	children.forEach {
		it.applyFitsSystemWindows(false)
	}
}

/**
 * Returns at once for anything that is not a PreferenceScreen.
 */
fun Preference.applyFitsSystemWindows(thisIsRoot: Boolean) {
	if (this !is PreferenceScreen) return
	getFrameLayout()?.also {
		logDebug("Root: $it")
		// Once a root layout exists it fits system windows itself, so any spacers added earlier
		// are removed.
		it.fitsSystemWindows = true

		findSpacerPreferences(this)
			?.forEach {
				removePreference(it)
			}

	} ?:
		// Without a root layout yet, spacers are added so the content is not hidden
		if (thisIsRoot){
			// One spacer is ordered 0 and the other keeps the default order.
			addPreference(createSpacerPreference(0))
			addPreference(createSpacerPreference())
		}
		else{
			null
		}

	// The field is looked up here only to log whether it exists.
	val dialogFitsSystemWindowsField =
		ReflectionUtils.getAllFields(PreferenceScreen::class.java)
			.find { it.name == "mDialogFitsSystemWindows" }

	dialogFitsSystemWindowsField?.let {
		logDebug("${it.name} exists for ${title}")
	}

	// The delegate writes the private field by name whether or not the lookup above found it.
	var fieldFitsSystemWindows: Boolean? by FieldDelegate(this, "mDialogFitsSystemWindows")
	fieldFitsSystemWindows = true
}

/**
 * Null when there is no list or its parent is not a FrameLayout.
 */
fun PreferenceScreen.getFrameLayout() = getListView()?.parent as? FrameLayout?

inline fun <R> runCatching(noinline transformError: ((Throwable) -> R)? = null, block: () -> R): R? {
	// Any Throwable is caught; the result is transformError(e), or null when no transformer is
	// given.
	return try {
		block()
	} catch (e: Throwable) {
		transformError?.invoke(e)
	}
}

fun <T> Task<T>.checkPluginAvailable(): Single<ActionFireResult> {
	// An already successful task counts as available; a failed one reaches the listener below.
	if (isSuccessful)
		return Single.just(ActionFireResult())
	val subject = SingleSubject.create<ActionFireResult>()
	addOnCompleteListener {
		try {
			// getResult rethrows an ApiException the task failed with. Other failures also throw,
			// and both end up in onError.
			it.getResult(ApiException::class.java)
			subject.onSuccess(ActionFireResult())
		} catch (e: Exception) {
			subject.onError(e)
		}
	}
	return subject
}

/**
 * Underscores become spaces and the first letter is uppercased, then the text is split at each
 * lowercase-to-uppercase boundary. For example, "myVar_name" becomes "MyVar name" and splits into
 * "My" and "Var name".
 */
fun String.splitCamelCase(): Array<String> {
	return replace("_", " ").capitalizeWithDefaultLocale()
		.split("(?<=[a-z])(?=[A-Z])".toRegex())
		.toTypedArray()
}

/**
 * A player that is not playing, paused included, completes at once. Otherwise any earlier
 * completion listener is replaced.
 */
fun MediaPlayer.awaitCompletion(): Completable =
	if (!isPlaying)
		Completable.complete()
	else
		CompletableSubject.create().let {
			setOnCompletionListener { _ ->
				it.onComplete()
			}
			it
		}

fun String.toWords(): String {
	return splitCamelCase().joinToString(" ")
}

fun String?.toVariableName(): String = TaskerUtil.getVariableCompatibleName(this)

/**
 * Every permission-asked flag shares this prefix, which keeps them apart from other prefs keyed by
 * the bare permission name.
 */
private fun String.prefKey() = "peramsmds:$this"

/**
 * Reads false when the pref was never written.
 */
internal fun createPref(key: String) = PrefBooleanDelegate(false, prefName = key.prefKey())

/**
 * Splits on underscores or spaces and uppercases each part's first letter, so "hello_world" gives
 * "Hello World". Repeated separators leave empty parts and extra spaces.
 */
fun String.toTitleCase() = split(Regex("[_ ]"))
	.joinToString(" ") { it.capitalize(Locale.getDefault()) }

fun ByteArray.toString2(): String? = Util.bytesToString(this)

fun HashMap<String, *>.putArrayVariable(varName: String, varValues: List<Any?>) =
	IntentTaskerPlugin.addArrayVariable(this, varName, varValues)

fun HashMap<String, *>.putArrayVariable(varName: String, varValues: Array<String>) =
	IntentTaskerPlugin.addArrayVariable(this, varName, varValues)

@Throws(UnsupportedEncodingException::class)
fun String.urlDecode(): String = URLDecoder.decode(this, Charsets.UTF_8.name())
fun String?.isBlank() = Util.isEmpty(this)

fun Any?.alsoRun(block: (Any?) -> Unit): Any? {
	// Returns the receiver unchanged, typed as Any?.
	block(this)
	return this
}

fun String.capitalizeWithDefaultLocale() = capitalize(Locale.getDefault(), false)
val hasAllFilesAccess: Boolean
	get() = ApiLevel.isBelow(30) || Environment.isExternalStorageManager()

fun randomUuid() = UUID.randomUUID().toString()

fun cancelJobsByTag(manager: JobManager?, tag: String) =
	manager?.cancelJobsInBackground({ }, TagConstraint.ALL, tag)

fun Intent.hasNoComponent() = component == null

// Intents without an explicit component get an immutable PendingIntent
fun Int.withMutabilityFlag(intent: Intent): Int {
	// Below API 31 the flags are unchanged. From 31, FLAG_UPDATE_CURRENT on an intent without a
	// component gets FLAG_IMMUTABLE added; with a component it gets FLAG_MUTABLE.
	return if (ApiLevel.isBelow(31))
		this
	else
		this or (if (intent.hasNoComponent()) PendingIntent.FLAG_IMMUTABLE else PendingIntent.FLAG_MUTABLE)
}

fun Context.getCacheFile(name: String, subFolder: String? = null) =
	subFolder?.let { File("$cacheDir/$subFolder", name) }
		?: File(cacheDir, name)

fun MediaPlayer.playBase64Mp3(base64EncodedString: String){
	// The audio is passed as a data URI. prepare blocks until it is ready, and setDataSource needs
	// the player in its idle state.
	setDataSource("data:audio/mp3;base64,$base64EncodedString")
	prepare()
	start()
}

fun CompositeDisposable.addDisposable(disposable: Disposable?) =
	this.apply {
		disposable?.let {
			add(it)
		}
	}

/**
 * Unlike parseUri, this does not catch parse failures.
 */
fun String?.toUri(): Uri? = this?.let { Uri.parse(it) }

fun Context.hasActivityRecognitionPermission() = Util.hasPermissions(this, *activityRecognitionPermissions)
fun Context.hasBackgroundLocationPermission() = Util.hasPermissions(this, *locationPermissions)

fun String.capitalize(
	locale: Locale,
	firstToUpperCaseOnly: Boolean
): String {
	// An empty string is returned as is. With firstToUpperCaseOnly the rest is lowercased, so
	// "hELLO" gives "Hello"; without it, "hELLO" gives "HELLO".
	return if (isEmpty()) this else {
		val first = this.substring(0, 1).uppercase(locale)
		val remaining = this.substring(1).let {
			if (firstToUpperCaseOnly) it.lowercase(locale)
			else it
		}
		first + remaining
	}
}

private fun logDebug(message: String) =
	ActivityLogTabs.log(CommonApp.getAppContext(), message, true, LogLevel.DEBUG, "SettingsList")

fun Context.getBrowserComponent(): ComponentName? {
	// Finds the first activity that can open a web link
	val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://site.example"))
	val resolveInfos =
		packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY)
	if (resolveInfos.size == 0) // no browser installed
		return null
	// Takes the first match in the order queryIntentActivities returns, which may not be the
	// user's default browser.
	val resolveInfo = resolveInfos[0]
	val activityInfo = resolveInfo.activityInfo
	return ComponentName(activityInfo.packageName, activityInfo.name)
}
