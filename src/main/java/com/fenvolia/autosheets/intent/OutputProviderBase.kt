package com.fenvolia.autosheets.intent

import android.content.Context
import android.net.ConnectivityManager
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.util.OutputProviderJob
import com.fenvolia.common.CommonApp
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

/**
 * The output provider that an action intent registers: it runs the action for an input and names
 * the output class whose @TaskerVariable getters Tasker gets back.
 */
abstract class OutputProviderBase<TInput : TaskerDynamicInput, TOutput : ITaskerDynamicOutput> {
    abstract fun execute(input: TaskerDynamicInput): ITaskerDynamicOutput?

    abstract fun getOuputClass(input: TaskerDynamicInput): Class<*>

    /**
     * With update-later set and no network, the provider is queued with its input to run once the
     * network is back, and the action returns its empty output now.
     */
    fun shouldSkip(input: TaskerDynamicInput): Boolean {
        val offlineSettings = (input as? IInputSheetsWithOfflineSettings)?.offlineSettings ?: return false
        if (!offlineSettings.updateLaterIfOffline || isOnline()) return false
        CommonApp.getInstance().jobManager.addJobInBackground(OutputProviderJob(offlineSettings.updateLaterIdNotNull, input, javaClass))
        return true
    }

    fun isTest(input: TaskerDynamicInput) = shouldSkip(input)

    private fun isOnline() =
        (CommonApp.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true
}
