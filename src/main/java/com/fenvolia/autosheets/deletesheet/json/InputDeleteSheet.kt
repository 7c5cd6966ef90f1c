/*
 * Holds the inputs for a delete-sheet Tasker action. Everything comes from
 * InputSheetsBaseWithoutCreate except the offline settings, which are built from the Tasker intent
 * on first read and then kept for later reads.
 */
package com.fenvolia.autosheets.deletesheet.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.autosheets.json.InputSheetsBaseWithoutCreate
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputDeleteSheet(dynamic: IntentTaskerActionPluginDynamic<*>, extraAsJson: TaskerDynamicInput) : InputSheetsBaseWithoutCreate(dynamic, extraAsJson), IInputSheetsWithOfflineSettings {
    private var _offlineSettings: InputOfflineSettings? = null


    @get:TaskerInput(
        Order = 100,
        Name = R.string.l_offline_settings_name,
        Description = R.string.l_offline_settings_description,
        IsScreen = true
    )
    /**
     * The getter builds the settings from getTaskerIntent() only while the backing field is still
     * null. Every later read returns that same object until the setter replaces it.
     */
    override var offlineSettings: InputOfflineSettings
        get() {
            if (_offlineSettings == null) {
                _offlineSettings =
                    InputOfflineSettings(getTaskerIntent(), this)
            }

            return _offlineSettings!!
        }
        set(value) {
            _offlineSettings = value
        }
}
