package com.fenvolia.common.activity

import android.preference.EditTextPreference
import android.preference.Preference
import android.preference.PreferenceGroup
import com.fenvolia.common.MainThread
import com.fenvolia.common.getPreferences
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.util.DialogRx
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * A "browse" preference placed right after filesPref in its group. Clicking it runs createTask()
 * away from the UI thread, converts the result with convert() and puts toDisplayString() of it
 * into filesPref; errors go to createErrorHandler().
 */
abstract class BrowseForRx<T : Any>(
    val context: PreferenceActivitySingle,
    val requestTask: Int,
    val filesPref: EditTextPreference
) {
    /**
     * The title and summary are read from titleText and subtitleText each time they are shown.
     */
    val browsePreference: Preference = object : Preference(context) {
        override fun getTitle(): CharSequence = titleText
        override fun getSummary(): CharSequence = subtitleText
    }.apply {
        key = "browse"
        isPersistent = false
        setOnPreferenceClickListener {
            startBrowsing()
            true
        }
    }

    init {
        val group = findGroup(context.preferenceScreen, filesPref) ?: context.preferenceScreen
        // Later siblings move down one place to make room right after filesPref.
        getPreferences(group)?.filter { it.order > filesPref.order }?.forEach { it.order = it.order + 1 }
        browsePreference.order = filesPref.order + 1
        group.addPreference(browsePreference)
    }

    // One title under three names: titleText reads title, which reads getBrowseTitle().
    open fun getBrowseTitle(): String = "Browse"
    open val title: String get() = getBrowseTitle()
    open val titleText: String get() = title

    // One summary under three names, likewise.
    open fun getBrowseDescription(): String = ""
    open val summary: String get() = getBrowseDescription()
    open val subtitleText: String get() = summary

    // One task under three names: createTask() runs createDialog(), which runs browse().
    open fun browse(): Single<T> = Single.error(UnsupportedOperationException("Nothing to browse"))
    open fun createDialog(): Single<T> = browse()
    open fun createTask(): Single<T> = createDialog()

    open fun convert(obj: T): T = obj

    open fun toDisplayString(obj: T): String = obj.toString()

    open fun createErrorHandler(): Consumer<Throwable> = Consumer { DialogRx.showError(it) }

    /**
     * createTask() is called on the UI thread, so it may show dialogs; its work runs on a
     * background thread and the result is set on the UI thread.
     */
    private fun startBrowsing() {
        createTask()
            .subscribeOn(Schedulers.io())
            .map { convert(it) }
            .observeOn(MainThread.scheduler)
            .subscribe(Consumer { filesPref.text = toDisplayString(it) }, createErrorHandler())
    }

    private fun findGroup(group: PreferenceGroup, preference: Preference): PreferenceGroup? =
        if (getPreferences(group)?.contains(preference) == true) group
        else getPreferences(group)?.filterIsInstance<PreferenceGroup>()?.firstNotNullOfOrNull { findGroup(it, preference) }
}
