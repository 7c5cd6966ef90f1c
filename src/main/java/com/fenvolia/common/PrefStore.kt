/*
 * Reads and writes the default shared preferences, looked up again from the given context on every
 * call. Writes use apply(), so they are queued and the call returns before they reach disk.
 * getObject and setObject are built on getString and setString, so an object shares its key space
 * with plain strings.
 */
package com.fenvolia.common

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.gson.Gson

/**
 * Values in the app's default shared preferences; objects are kept as their Gson JSON.
 */
object PrefStore {
    /**
     * One Gson instance serves every object call, converting by reflection over the class's
     * fields.
     */
    private val gson = Gson()

    private fun prefs(context: Context): SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * Each getter returns defaultValue for a missing key; a key stored under another type makes
     * SharedPreferences throw ClassCastException.
     */
    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean) = prefs(context).getBoolean(key, defaultValue)

    /**
     * apply() updates the in-memory copy at once, so a read straight after sees the new value even
     * before the disk write ends.
     */
    @JvmStatic
    fun setBoolean(context: Context, key: String, value: Boolean) = prefs(context).edit().putBoolean(key, value).apply()

    @JvmStatic
    fun getInt(context: Context, key: String, defaultValue: Int) = prefs(context).getInt(key, defaultValue)

    @JvmStatic
    fun setInt(context: Context, key: String, value: Int) = prefs(context).edit().putInt(key, value).apply()

    @JvmStatic
    fun getLong(context: Context, key: String, defaultValue: Long) = prefs(context).getLong(key, defaultValue)

    @JvmStatic
    fun setLong(context: Context, key: String, value: Long) = prefs(context).edit().putLong(key, value).apply()

    @JvmStatic
    fun getFloat(context: Context, key: String, defaultValue: Float) = prefs(context).getFloat(key, defaultValue)

    @JvmStatic
    fun setFloat(context: Context, key: String, value: Float) = prefs(context).edit().putFloat(key, value).apply()

    /**
     * There is no default here: a missing key gives null, and getObject relies on that to return
     * null.
     */
    @JvmStatic
    fun getString(context: Context, key: String): String? = prefs(context).getString(key, null)

    @JvmStatic
    fun setString(context: Context, key: String, value: String?) = prefs(context).edit().putString(key, value).apply()

    // A missing key gives null.
    @JvmStatic
    fun <T> getObject(context: Context, key: String, clazz: Class<T>): T? =
        getString(context, key)?.let { gson.fromJson(it, clazz) }

    // Storing null removes the key.
    @JvmStatic
    fun setObject(context: Context, key: String, value: Any?) =
        setString(context, key, value?.let { gson.toJson(it) })
}
