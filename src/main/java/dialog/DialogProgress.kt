/*
 * Shows an indeterminate progress dialog that cannot be cancelled. The companion's show builds one
 * and opens it, and dismiss closes it; both steps go through MainThread.run.
 */
package dialog

import android.app.ProgressDialog
import android.content.Context
import com.fenvolia.common.MainThread

/**
 * A progress dialog that the user cannot close; show and dismiss may be called from any thread.
 */
class DialogProgress private constructor(private val context: Context, private val message: String) {
    private var dialog: ProgressDialog? = null
    /**
     * Set by dismiss, so an open block that runs after it shows nothing and no dialog is left on
     * screen.
     */
    private var dismissed = false

    private fun open() = MainThread.run {
        if (!dismissed) {
            dialog = ProgressDialog(context).apply {
                setMessage(message)
                isIndeterminate = true
                setCancelable(false)
                show()
            }
        }
    }

    fun dismiss() = MainThread.run {
        dismissed = true
        dialog?.dismiss()
    }

    companion object {
        @JvmStatic
        fun show(context: Context, message: String) = DialogProgress(context, message).apply { open() }
    }
}
