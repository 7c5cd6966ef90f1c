package condition

import android.content.Intent

import com.fenvolia.autosheets.intent.IntentCondition
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.PreferenceActivitySingle

/**
 * Configuration screen for the condition. It has no inputs, so any configuration is accepted.
 */
class ConditionConfigActivity : PreferenceActivitySingle() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentCondition(this, intent)
    override fun instantiateTaskerIntent() = IntentCondition(this, Intent())
    override fun isResultValid(taskerIntent: IntentTaskerPlugin): Boolean {

        return true
    }
}
