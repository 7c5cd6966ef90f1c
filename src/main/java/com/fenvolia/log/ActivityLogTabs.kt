package com.fenvolia.log

import android.content.Context
import android.util.Log
import com.fenvolia.common.LogLevel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's activity log. Each tab (a string resource id, such as the errors tab) keeps its own
 * list of entries in shared preferences, oldest first.
 */
object ActivityLogTabs {
    private const val PREFS_NAME = "activity_log_tabs"
    private val gson = Gson()
    private val listType = object : TypeToken<ArrayList<String>>() {}.type

    /**
     * Adds an entry to the tab: time, category and message, plus the stack of the caller when
     * trace is set.
     */
    @JvmStatic
    fun addLog(context: Context, message: String, trace: Boolean, tabRes: Int, category: String) {
        val entry = "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())} $category: ${withTrace(message, trace)}"
        synchronized(this) {
            val logs = getLogs(context, tabRes) + entry
            prefs(context).edit().putString(tabRes.toString(), gson.toJson(logs)).apply()
        }
    }

    /**
     * Writes to the system log at the given level, with category as the tag.
     */
    @JvmStatic
    fun log(context: Context, message: String, trace: Boolean, level: LogLevel, category: String) {
        Log.println(level.priority, category, withTrace(message, trace))
    }

    /**
     * The tab's entries, oldest first.
     */
    @JvmStatic
    fun getLogs(context: Context, tabRes: Int): List<String> =
        prefs(context).getString(tabRes.toString(), null)
            ?.let { gson.fromJson<ArrayList<String>>(it, listType) }
            ?: listOf()

    private fun withTrace(message: String, trace: Boolean) =
        if (trace) message + "\n" + Log.getStackTraceString(Throwable()) else message

    private fun prefs(context: Context) = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
}
