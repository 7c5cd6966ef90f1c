package com.fenvolia.common

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Process
import android.widget.Toast
import com.fenvolia.common8.ApiLevel

object Util {
    private const val NOTIFICATION_CHANNEL = "errors"

    /**
     * Runs func only the first time that controlPref is seen; the flag is stored before func runs.
     */
    @JvmStatic
    fun runOnce(context: Context, controlPref: String, func: () -> Unit) {
        if (PrefStore.getBoolean(context, controlPref, false)) return
        PrefStore.setBoolean(context, controlPref, true)
        func()
    }

    /**
     * Null or "" gives an empty list. For example "a, b" with "," and trim gives ["a", "b"].
     */
    @JvmStatic
    fun getArrayListFromCsv(csv: String?, separator: String, trim: Boolean): ArrayList<String> {
        if (csv.isNullOrEmpty()) return arrayListOf()
        return ArrayList(csv.split(separator).map { if (trim) it.trim() else it })
    }

    @JvmStatic
    fun getCsvFromArrayListObject(list: List<Any?>, separator: String, toString: (Any?) -> String): String =
        list.joinToString(separator) { toString(it) }

    @JvmStatic
    fun requestPermissions(activity: Activity, vararg permissions: String) {
        if (permissions.isEmpty() || ApiLevel.isBelow(23)) return
        activity.requestPermissions(permissions, 1)
    }

    // True when every permission is granted, so also for none.
    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String) = permissions.all {
        context.checkPermission(it, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * The app's label, or defaultName when the package is not installed.
     */
    @JvmStatic
    fun getAppName(context: Context, packageName: String, defaultName: String?): String? =
        try {
            val packageManager = context.packageManager
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            defaultName
        }

    @JvmStatic
    fun getBytes(string: String): ByteArray = string.toByteArray(Charsets.UTF_8)

    @JvmStatic
    fun bytesToString(bytes: ByteArray): String? = String(bytes, Charsets.UTF_8)

    /**
     * Null, "" and text of only whitespace count as empty.
     */
    @JvmStatic
    fun isEmpty(string: String?) = string.isNullOrBlank()

    /**
     * An intent gives a copy of it, a text an intent with that action, anything else an empty
     * intent.
     */
    @JvmStatic
    fun getIntent(intentOrAction: Any?): Intent = when (intentOrAction) {
        is Intent -> Intent(intentOrAction)
        is String -> Intent(intentOrAction)
        else -> Intent()
    }

    /**
     * Shows the text on the UI thread, from whichever thread it is called.
     */
    @JvmStatic
    fun showToast(context: Context, text: String?) {
        MainThread.run { Toast.makeText(context, text, Toast.LENGTH_LONG).show() }
    }

    /**
     * Enum constant by the option's number ("0" is the first constant) or by its name; null for
     * anything else.
     */
    @JvmStatic
    fun <T> parseEnum(value: String?, clazz: Class<T>): T? {
        val constants = clazz.enumConstants ?: return null
        value?.toIntOrNull()?.let { return constants.getOrNull(it) }
        return constants.firstOrNull { (it as Enum<*>).name == value }
    }

    /**
     * Posts a notification with the throwable's message. The cache keeps one notification id per
     * message, so the same error replaces its earlier notification. A non-null intent opens when
     * the notification is tapped.
     */
    @JvmStatic
    fun createNotification(
        context: Context,
        cache: HashMap<Any, Any>,
        throwable: Throwable,
        icon: Int,
        intent: Intent?,
        color: String,
        title: String
    ) {
        val message = throwable.message ?: throwable.toString()
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (ApiLevel.isAtLeast(26)) {
            manager.createNotificationChannel(
                NotificationChannel(NOTIFICATION_CHANNEL, "Errors", NotificationManager.IMPORTANCE_DEFAULT)
            )
            Notification.Builder(context, NOTIFICATION_CHANNEL)
        } else {
            Notification.Builder(context)
        }
        builder.setSmallIcon(icon)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(Notification.BigTextStyle().bigText(message))
            .setColor(Color.parseColor(color))
            .setAutoCancel(true)
        if (intent != null) {
            builder.setContentIntent(
                PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT.withMutabilityFlag(intent))
            )
        }
        val id = synchronized(cache) { cache.getOrPut(message) { cache.size + 1 } } as Int
        manager.notify(id, builder.build())
    }
}
