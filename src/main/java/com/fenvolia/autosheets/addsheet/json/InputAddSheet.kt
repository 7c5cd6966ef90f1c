/*
 * Describes the Tasker inputs for adding a sheet, on top of the create-capable sheets base class.
 * Its two inputs are the starting sheet properties and the offline settings. Each is a nested
 * input object built from the Tasker intent on first read, and its setter can replace it.
 */
package com.fenvolia.autosheets.addsheet.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.autosheets.json.InputSheetsBaseWithCreate
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputAddSheet(
    dynamic: IntentTaskerActionPluginDynamic<*>,
    input: TaskerDynamicInput
) : InputSheetsBaseWithCreate(dynamic, input), IInputSheetsWithOfflineSettings {

    /**
     * Null until first read. The getter then builds it from taskerIntent with this object as
     * parent, unless the setter has already supplied one.
     */
    private var _startingSheetProperties: InputStartingSheetProperties? = null
    @TaskerInput(
            Name = R.string.name_sheet_props,
            Description = R.string.description_sheet_props,
            Order = 50, IsScreen = true)
    var startingSheetProperties: InputStartingSheetProperties
        get() {
            if (_startingSheetProperties == null)
                _startingSheetProperties = InputStartingSheetProperties(taskerIntent, this)
            return _startingSheetProperties!!
        }
        set(value) {
            _startingSheetProperties = value
        }


    /**
     * Same lazy pattern as above, here for the offline settings required by
     * IInputSheetsWithOfflineSettings.
     */
    private var _offlineSettings: InputOfflineSettings? = null
    @TaskerInput(Order = 100, Name = R.string.name_offline_settings, Description = R.string.description_offline, IsScreen = true)
    override var offlineSettings: InputOfflineSettings
        get() {
            if (_offlineSettings == null)
                _offlineSettings = InputOfflineSettings(taskerIntent, this)
            return _offlineSettings!!
        }
        set(value) { _offlineSettings = value }
}
