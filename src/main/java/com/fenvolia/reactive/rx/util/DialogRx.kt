package com.fenvolia.reactive.rx.util

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.widget.EditText
import com.fenvolia.common.AppEntry
import com.fenvolia.common.CommonApp
import com.fenvolia.common.CommonStrings
import com.fenvolia.common.MainThread
import com.fenvolia.common.Util
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Dialogs whose answer comes back as a Single. Each dialog is shown on the UI thread when the
 * Single is subscribed to, and the Single completes when the user answers.
 */
object DialogRx {
    /**
     * OK gives true; closing the dialog any other way gives false.
     */
    @JvmStatic
    fun showOkDialog(context: Context, title: String, message: String): Single<Boolean> = dialog { emitter ->
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { _, _ -> emitter.onSuccess(true) }
            .setOnCancelListener { emitter.onSuccess(false) }
            .show()
    }

    /**
     * Gives the text entered, starting from defaultText; Cancel or closing the dialog gives an
     * error.
     */
    @JvmStatic
    fun showInputDialog(context: Context, title: String, message: String, defaultText: String): Single<String> = dialog { emitter ->
        val input = EditText(context).apply { setText(defaultText) }
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setView(input)
            .setPositiveButton(android.R.string.ok) { _, _ -> emitter.onSuccess(input.text.toString()) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> emitter.onError(RuntimeException("Cancelled")) }
            .setOnCancelListener { emitter.onError(RuntimeException("Cancelled")) }
            .show()
    }

    /**
     * Tells the user about the error in a toast, as it may come when no screen is open.
     */
    @JvmStatic
    fun showError(error: Throwable) {
        Util.showToast(CommonApp.getAppContext(), "Error: ${error.message ?: error}")
    }

    /**
     * showAll lists every installed app, otherwise only the apps with a launcher entry; with
     * sortByName the list is in name order.
     */
    class AppSelectionArgs(val showAll: Boolean, val sortByName: Boolean)

    /**
     * Gives the app the user picks; closing the dialog gives an error.
     */
    @JvmStatic
    fun app(context: Context, args: AppSelectionArgs): Single<AppEntry> = dialog { emitter ->
        val packageManager = context.packageManager
        val apps = if (args.showAll) {
            packageManager.getInstalledApplications(0)
        } else {
            packageManager.queryIntentActivities(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0)
                .map { it.activityInfo.applicationInfo }
                .distinctBy { it.packageName }
        }.map { AppEntry(it.packageName, it.label(context)) }
            .let { if (args.sortByName) it.sortedBy { app -> app.name.lowercase() } else it }
        AlertDialog.Builder(context)
            .setTitle(context.getString(CommonStrings.appBrowseTitle))
            .setItems(apps.map { it.name }.toTypedArray()) { _, which -> emitter.onSuccess(apps[which]) }
            .setOnCancelListener { emitter.onError(RuntimeException("Cancelled")) }
            .show()
    }

    private fun ApplicationInfo.label(context: Context) = context.packageManager.getApplicationLabel(this).toString()

    private fun <T : Any> dialog(show: (SingleEmitter<T>) -> Unit): Single<T> =
        Single.create { emitter -> MainThread.run { show(emitter) } }
}
