/*
 * Configuration screen for reading sheet data: it keeps its settings in IntentSetting, counts a
 * result as valid only once a spreadsheet ID or name is set, and derives the output variables from
 * the output settings. On creation it attaches a BrowseForSheetColumns helper that fills the
 * outputNames preference with names read from the chosen sheet.
 */
package com.fenvolia.autosheets.activity

import app.sheets.tasker.SheetsValuesOutput

import base.ActivityConfigSheetsBase

import android.content.Intent
import android.os.Bundle

import com.fenvolia.autosheets.intent.IntentSetting
import com.fenvolia.common.isNotNullOrEmpty
import com.fenvolia.common.tasker.TaskerVariableClass

class ActivityConfigGetData: ActivityConfigSheetsBase<IntentSetting>() {
    override fun instantiateTaskerIntent(intent: Intent) = IntentSetting(this, intent)
    override fun instantiateTaskerIntent() = IntentSetting(this)
    override fun isResultValid(taskerIntent: IntentSetting): Boolean {
        val spreadSheet = taskerIntent.getInput(false).spreadSheet
        // Either field is enough; an empty ID with a name set still passes.
        return spreadSheet.spreadsheetId.isNotNullOrEmpty() || spreadSheet.spreadsheetName.isNotNullOrEmpty()
    }
    override fun isSynchronous(taskerIntent: IntentSetting): Int = 60000

    override fun getLastUpdateClass() = SheetsValuesOutput::class.java

    override fun fillManualVarNames(taskerIntent: IntentSetting, list: ArrayList<TaskerVariableClass>) {
        super.fillManualVarNames(taskerIntent, list)
        val input = taskerIntent.getInput(false)
        if (input != null) {
            val outputSettings = input.outputSettings
            if (outputSettings != null) {
                if (outputSettings.retrieveColors) {
                    list.add(TaskerVariableClass("asbackgroundcolor").apply { isMultiple = true })
                    list.add(TaskerVariableClass("astextcolor").apply { isMultiple = true })
                }
            }
        }
        // These names follow any color variables; with outputNames of name and age, the variables
        // are name and age, both multiple, and neither asjson nor asdata is added.
        val outputNames = input?.outputSettings?.outputNamesArray
        if(!outputNames.isNullOrEmpty()) {
            outputNames.forEach {
                list.add(TaskerVariableClass(it).apply { isMultiple = true })
            }
        }
        else if(input?.outputSettings?.json == true) {
            list.add(TaskerVariableClass("asjson"))
        } else {
            list.add(TaskerVariableClass("asdata").apply { isMultiple = true })
        }
    }

    /**
     * Lazy, so the lookup waits until onCreate first reads it, after super.onCreate has run.
     */
    val prefOutputNames by lazy { getDynamicEditTextPreference("outputNames") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        BrowseForSheetColumns(
            this,
            requestCode = 1213,
            filesPref = prefOutputNames,
            spreadsheetIdGetter = { spreadsheetId },
            spreadsheetNameGetter = { spreadsheetName },
            sheetNameGetter = { sheetName },
            inputGetter = { taskerIntentFromValues.getInput(false) }
        )
    }

}
