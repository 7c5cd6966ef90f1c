package com.fenvolia.reactive.rx.startactivityforresult

import android.content.Intent

/**
 * transformer turns the result's data into the value that the Single gives.
 */
class StartActivityForResultArgs(
    val requestCode: Int,
    val starter: ActivityStarterIntent,
    val transformer: (Intent?) -> Any
)
