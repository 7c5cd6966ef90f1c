/*
 * Uses InputSpreadSheetWithCreate as the input and, when createSheetIfNeeded is true, adds a
 * missing sheet instead of leaving its id null.
 */
package com.fenvolia.autosheets.json

import com.fenvolia.autosheets.util.APIGoogleSheets
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

abstract class InputSheetsBaseWithCreate(taskerAction: IntentTaskerActionPluginDynamic<*>, intent: TaskerDynamicInput)
    : InputSheetsBase<InputSpreadSheetWithCreate>(taskerAction, intent) {
    override fun handleSheetDoesntExist(sheetName: String, sheetId: Int?): Int? {
        // Anything but exactly true, including null, keeps the given id; otherwise a 1000 by 26
        // sheet is added and the first reply's new id, or null, is returned.
        val checkIfSheetExists = spreadSheet.createSheetIfNeeded != true
        return if (checkIfSheetExists) {
            sheetId
        } else {
            APIGoogleSheets.addSheet(spreadsheetIdFromIdOrName, APIGoogleSheets.Companion.NewSheetSpec(sheetName, 1000, 26, null)).replies.getOrNull(0)?.addSheet?.properties?.sheetId
        }
    }

    override fun createInput() = InputSpreadSheetWithCreate(taskerIntent, this)

    /**
     * Reading sheetId runs the lookup and possible creation as a side effect; with creation off,
     * nothing is fetched.
     */
    fun createSheetByNameIfNeeded() = if (spreadSheet.createSheetIfNeeded == true) {
        sheetId
    } else null
}
