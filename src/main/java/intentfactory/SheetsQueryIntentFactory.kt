package intentfactory

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.intent.IntentCondition
import com.fenvolia.common.tasker.IntentTaskerConditionPlugin
import com.fenvolia.common.tasker.TaskerIntentFactory

/**
 * The app has one condition, so every query is answered by IntentCondition.
 */
class SheetsQueryIntentFactory(context: Context) : TaskerIntentFactory<IntentTaskerConditionPlugin>(context) {
    override fun create(taskerIntent: Intent): IntentTaskerConditionPlugin = IntentCondition(context, taskerIntent)
}
