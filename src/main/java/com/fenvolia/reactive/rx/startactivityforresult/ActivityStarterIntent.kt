package com.fenvolia.reactive.rx.startactivityforresult

import android.app.Activity
import android.content.Intent

/**
 * Starts one intent for a result from the activity given.
 */
class ActivityStarterIntent(val intent: Intent) {
    fun start(activity: Activity, requestCode: Int) = activity.startActivityForResult(intent, requestCode)
}
