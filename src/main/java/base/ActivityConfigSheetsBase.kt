/*
 * Base for Sheets configuration screens that are typed to one plug-in intent. Each override that
 * takes the general IntentTaskerPlugin casts it to TIntent and forwards to a typed overload, so a
 * subclass handles only its own intent type. The spreadsheet getters build a new input from the
 * screen's current values on every call, so they reflect edits that have not been saved. onCreate
 * runs the base setup first and then attaches BrowseForSheetId to the spreadsheetId field.
 */
package base

import android.content.Intent
import android.os.Bundle

import com.fenvolia.autosheets.json.InputSheetsBase
import com.fenvolia.autosheets.util.BrowseForSheetId
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.PreferenceActivitySingle
import com.fenvolia.common.tasker.TaskerVariableClass
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic

/**
 * Configuration screen of a Sheets action: the plug-in intent is typed, and the spreadsheet id field
 * can be filled by pasting the spreadsheet's URL.
 */
abstract class ActivityConfigSheetsBase<TIntent : IntentTaskerActionPluginDynamic<*>> : PreferenceActivitySingle() {
    abstract override fun instantiateTaskerIntent(intent: Intent): TIntent
    abstract override fun instantiateTaskerIntent(): TIntent

    override fun getTaskerIntentFromValues() = super.getTaskerIntentFromValues() as TIntent

    abstract fun isResultValid(taskerIntent: TIntent): Boolean
    override fun isResultValid(taskerIntent: IntentTaskerPlugin) = isResultValid(taskerIntent as TIntent)

    /**
     * By default this passes the typed intent back to the base's untyped version, so subclasses
     * that add no variables need not override it.
     */
    open fun fillManualVarNames(taskerIntent: TIntent, list: ArrayList<TaskerVariableClass>) {
        super.fillManualVarNames(taskerIntent, list)
    }
    override fun fillManualVarNames(taskerIntent: IntentTaskerPlugin, list: ArrayList<TaskerVariableClass>) {
        fillManualVarNames(taskerIntent as TIntent, list)
    }

    open fun isSynchronous(taskerIntent: TIntent): Int = super.isSynchronous(taskerIntent)
    override fun isSynchronous(taskerIntent: IntentTaskerPlugin) = isSynchronous(taskerIntent as TIntent)

    /**
     * The spreadsheet fields as the screen holds them now, read from a new input each time.
     */
    private val spreadSheetFromValues get() = (taskerIntentFromValues.getInput(false) as InputSheetsBase<*>).spreadSheet
    /**
     * Each of these three getters builds its own input, so reading all three reads the screen
     * three times.
     */
    val spreadsheetId: String get() = spreadSheetFromValues.spreadsheetId
    val spreadsheetName: String get() = spreadSheetFromValues.spreadsheetName
    val sheetName: String get() = spreadSheetFromValues.sheetName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BrowseForSheetId(this, 1212, getDynamicEditTextPreference("spreadsheetId"))
    }
}
