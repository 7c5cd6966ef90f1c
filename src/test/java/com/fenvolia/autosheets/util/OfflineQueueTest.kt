/*
 * Follows Add Rows with updateLaterIfOffline through the job manager of CommonApp. While online,
 * the rows are written at once. While no network is active, the action still succeeds but reports
 * no updated range and queues one OutputProviderJob tagged with updateLaterId. The test then
 * destroys the job manager, starts a new CommonApp and restores the network. It expects the saved
 * job to append its row and leave the queue empty.
 */
package com.fenvolia.autosheets.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.callback.JobManagerCallbackAdapter
import com.fenvolia.autosheets.AppTestBase
import com.fenvolia.common.CommonApp
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

class OfflineQueueTest : AppTestBase() {
    /**
     * Read on each use, so after the restart below it reaches whatever instance getInstance
     * returns then.
     */
    private val jobs get() = CommonApp.getInstance().jobManager

    // JobManager refuses its sync calls on the main thread.
    private fun jobCount(): Int {
        // join waits for the worker thread, so the count it assigned is visible when returned.
        var count = -1
        thread { count = jobs.count() }.join()
        return count
    }

    /**
     * Unlike awaitBrowseResult, this returns false after 30 seconds so the caller's assertTrue
     * reports the timeout.
     */
    private fun waitFor(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) return false
            // Lets callbacks posted to the main looper run between checks.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return true
    }

    private fun addRows(id: String, data: String, laterId: String) = fire("Add Rows", "spreadsheetId" to id, "data" to data,
        "updateLaterIfOffline" to "true", "updateLaterId" to laterId)

    @Test
    fun updateLaterQueuesAddRowsOnlyWhileOfflineAndRunsItWhenTheNetworkIsBackAfterARestart() {
        val id = newSpreadsheet("Item,Amount")
        val added = CopyOnWriteArrayList<Job>()
        // Registered before either fire, so every job added from here on is recorded. The list is
        // copy-on-write because callbacks may arrive from another thread.
        jobs.addCallback(object : JobManagerCallbackAdapter() {
            override fun onJobAdded(job: Job) { added += job }
        })
        val online = addRows(id, "Tea,1", "now")
        // Online, the written range is reported straight away.
        assertFalse(online.variables["%asupdatedrange"].isNullOrEmpty())

        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetworkInfo
        // A null active network is how the test puts the app offline.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = addRows(id, "Milk,2", "later-1")
        assertNull(offline.error)
        assertTrue(offline.variables["%asupdatedrange"].isNullOrEmpty())
        assertTrue(waitFor { added.isNotEmpty() })
        // Callbacks come in order, so a job queued by the online fire would be first.
        assertEquals(listOf(setOf("later-1")), added.map { it.tags })
        assertTrue(added[0] is OutputProviderJob)
        // Exactly one job is stored, and the sheet still holds only the header and the online row.
        assertEquals(1, jobCount())
        assertEquals(listOf(listOf("Item", "Amount"), listOf("Tea", "1")), values(id))

        // The app starts afresh before the network is back; its start alone loads the saved job.
        thread { jobs.destroy() }.join()
        // Application.attach is not public, so reflection binds the new app to the existing base
        // context before onCreate runs.
        CommonApp().apply { ReflectionHelpers.callInstanceMethod<Unit>(this, "attach", ClassParameter.from(Context::class.java, app.baseContext)) }.onCreate()
        shadowOf(connectivity).setActiveNetworkInfo(network)
        // Restoring the network info notifies no one by itself, so each registered callback is
        // told that a network is available.
        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // Three rows: the header, Tea and Milk.
        assertTrue(waitFor { values(id).size == 3 })
        assertEquals(0, jobCount())
        assertEquals(listOf("Milk", "2"), values(id)[2])
    }
}
