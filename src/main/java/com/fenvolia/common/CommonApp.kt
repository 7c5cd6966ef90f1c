package com.fenvolia.common

import android.app.Application
import android.content.Context
import com.birbit.android.jobqueue.JobManager
import com.birbit.android.jobqueue.config.Configuration

/**
 * The app's Application. The job manager is made when the app starts, so that persisted jobs run
 * once the network is back; the last instance made is the one that the static accessors return.
 */
open class CommonApp : Application() {
    val jobManager: JobManager by lazy { JobManager(Configuration.Builder(this).build()) }

    val appScopeHolder = AppScopeHolder(this)

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        jobManager
    }

    companion object {
        private lateinit var instance: CommonApp

        @JvmStatic
        fun getInstance(): CommonApp = instance

        @JvmStatic
        fun getAppContext(): Context = instance

        @JvmStatic
        val context: Context
            get() = getAppContext()
    }
}
