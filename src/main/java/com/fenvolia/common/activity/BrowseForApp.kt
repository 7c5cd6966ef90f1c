/*
 * Specializes BrowseForRx for picking an app. createDialog opens DialogRx's app chooser as a
 * Single of AppEntry, and the title and summary come from CommonStrings resources.
 */
package com.fenvolia.common.activity

import android.preference.EditTextPreference

import com.fenvolia.common.AppEntry
import com.fenvolia.common.CommonStrings
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.reactive.rx.util.DialogRx

import io.reactivex.Single

abstract class BrowseForApp(
    context: PreferenceActivitySingle,
    requestCode: Int,
    filesPref: EditTextPreference,
    private val showAll: Boolean
) :
    BrowseForRx<AppEntry>(context, requestCode, filesPref) {
    override fun createDialog(): Single<AppEntry> {
        // showAll goes into the selection args, and the second argument is fixed to true.
        return DialogRx.app(
            context,
            DialogRx.AppSelectionArgs(showAll, true)
        )
    }

    /**
     * Resolved on each access, so the text follows the context's current resources.
     */
    override val title: String
        get() = context.getString(CommonStrings.appBrowseTitle)

    override val summary: String
        get() = context.getString(CommonStrings.appBrowseSummary)
}
