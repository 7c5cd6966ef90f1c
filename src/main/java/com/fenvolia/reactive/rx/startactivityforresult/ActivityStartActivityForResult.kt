package com.fenvolia.reactive.rx.startactivityforresult

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * The invisible proxy that StartActivityForResult starts: it starts the wanted activity, and
 * passes its result on to the waiting Single.
 */
class ActivityStartActivityForResult : Activity() {
    private val id get() = intent.getIntExtra(StartActivityForResult.EXTRA_ID, -1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started once only; a recreated proxy keeps waiting for the same result.
        if (savedInstanceState != null) return
        val (args, subject) = StartActivityForResult.pending[id] ?: return finish()
        try {
            args.starter.start(this, args.requestCode)
        } catch (e: Exception) {
            StartActivityForResult.pending.remove(id)
            subject.onError(e)
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val (args, subject) = StartActivityForResult.pending.remove(id) ?: return finish()
        try {
            if (resultCode == RESULT_OK) subject.onSuccess(args.transformer(data))
            else subject.onError(RuntimeException("No result (code $resultCode)"))
        } catch (e: Exception) {
            subject.onError(e)
        }
        finish()
    }
}
