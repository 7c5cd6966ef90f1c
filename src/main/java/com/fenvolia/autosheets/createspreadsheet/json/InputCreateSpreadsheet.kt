/*
 * Holds the Tasker inputs for creating a spreadsheet: a name field and an offline-settings screen,
 * with order values 10 and 100.
 */
package com.fenvolia.autosheets.createspreadsheet.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputCreateSpreadsheet(dynamic: IntentTaskerActionPluginDynamic<*>?, input: TaskerDynamicInput?) :
    TaskerDynamicInput(dynamic, input), IInputSheetsWithOfflineSettings {

    @get:TaskerInput(
        Order = 10,
        Description = R.string.create_spreadsheet_name_description,
        Name = R.string.create_spreadsheet_name_name
    )
    var name: String? = null

    /**
     * Backing field for offlineSettings, which stays null until the getter first runs.
     */
    private var _offlineSettings: InputOfflineSettings? = null

    @get:TaskerInput(
        Order = 100,
        Description = R.string.description_update_later,
        Name = R.string.label_update_later,
        IsScreen = true
    )
    override var offlineSettings: InputOfflineSettings
        get() {
            // The first read builds the settings from taskerIntent and this input and caches them,
            // so later reads return the same instance until the setter replaces it.
            val settings = _offlineSettings ?: InputOfflineSettings(taskerIntent, this)
            _offlineSettings = settings
            return settings
        }
        set(value) {
            _offlineSettings = value
        }
}
