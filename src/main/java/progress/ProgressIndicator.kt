package progress

import android.content.Context
import dialog.DialogProgress

/**
 * Shows progress to the user until dismissed, as a progress dialog.
 */
class ProgressIndicator private constructor(private val dialog: DialogProgress) {
    fun dismiss() = dialog.dismiss()

    companion object {
        @JvmStatic
        fun show(context: Context, message: String) = ProgressIndicator(DialogProgress.show(context, message))
    }
}
