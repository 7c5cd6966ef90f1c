/*
 * Builds the plug-in object for a Tasker action intent. create reads the plug-in class name stored
 * in the intent and constructs the matching Intent class, passing the factory's context and the
 * same intent. Fourteen action classes are recognised, and any other name throws.
 */
package intentfactory

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.intent.IntentAddRow
import com.fenvolia.autosheets.intent.IntentAddSheet
import com.fenvolia.autosheets.intent.IntentCreateSpreadsheet
import com.fenvolia.autosheets.intent.IntentDeleteCells
import com.fenvolia.autosheets.intent.IntentDeleteRowsColumns
import com.fenvolia.autosheets.intent.IntentDeleteSheet
import com.fenvolia.autosheets.intent.IntentDuplicateSheet
import com.fenvolia.autosheets.intent.IntentEvnoTec
import com.fenvolia.autosheets.intent.IntentFormatCells
import com.fenvolia.autosheets.intent.IntentGetCell
import com.fenvolia.autosheets.intent.IntentGetLastRow
import com.fenvolia.autosheets.intent.IntentGetSpreadsheet
import com.fenvolia.autosheets.intent.IntentSetting
import com.fenvolia.autosheets.intent.IntentUpdateCells
import com.fenvolia.common.tasker.IntentTaskerPlugin
import com.fenvolia.common.tasker.TaskerIntentFactory
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic

/**
 * Tells the actions apart by the plug-in class that their bundle carries.
 */
class SheetsIntentFactory(context: Context) : TaskerIntentFactory<IntentTaskerActionPluginDynamic<*>>(context) {
    /**
     * The match is on the fully qualified class name. An intent whose stored name no longer equals
     * one of these names, for example after a class is renamed or moved, falls to the error
     * branch.
     */
    override fun create(taskerIntent: Intent): IntentTaskerActionPluginDynamic<*> =
        when (val className = IntentTaskerPlugin.getPluginClassName(taskerIntent)) {
            // Each branch passes the original intent on unchanged. Branch order has no effect
            // because class names are distinct. A new action needs its own branch here, or create
            // throws for it.
            IntentAddRow::class.java.name -> IntentAddRow(context, taskerIntent)
            IntentUpdateCells::class.java.name -> IntentUpdateCells(context, taskerIntent)
            IntentSetting::class.java.name -> IntentSetting(context, taskerIntent)
            IntentGetCell::class.java.name -> IntentGetCell(context, taskerIntent)
            IntentGetLastRow::class.java.name -> IntentGetLastRow(context, taskerIntent)
            IntentGetSpreadsheet::class.java.name -> IntentGetSpreadsheet(context, taskerIntent)
            IntentCreateSpreadsheet::class.java.name -> IntentCreateSpreadsheet(context, taskerIntent)
            IntentAddSheet::class.java.name -> IntentAddSheet(context, taskerIntent)
            IntentDeleteSheet::class.java.name -> IntentDeleteSheet(context, taskerIntent)
            IntentDuplicateSheet::class.java.name -> IntentDuplicateSheet(context, taskerIntent)
            IntentDeleteCells::class.java.name -> IntentDeleteCells(context, taskerIntent)
            IntentDeleteRowsColumns::class.java.name -> IntentDeleteRowsColumns(context, taskerIntent)
            IntentEvnoTec::class.java.name -> IntentEvnoTec(context, taskerIntent)
            // After this last branch, the else message carries the name that matched nothing, so
            // the failing action can be told apart from the error alone.
            IntentFormatCells::class.java.name -> IntentFormatCells(context, taskerIntent)
            else -> throw RuntimeException("Unknown action $className")
        }
}
