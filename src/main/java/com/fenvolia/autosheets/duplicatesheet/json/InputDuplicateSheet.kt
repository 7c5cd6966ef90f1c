/*
 * Holds the inputs for a duplicate-sheet Tasker action on top of InputSheetsBaseWithCreate, adding
 * the duplicate-sheet data and the offline settings. Both are screen inputs built lazily from
 * getTaskerIntent(), with this object passed as owner. Each is cached in a nullable backing field,
 * so reads of a property share one instance until its setter swaps it.
 */
package com.fenvolia.autosheets.duplicatesheet.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.json.IInputSheetsWithOfflineSettings
import com.fenvolia.autosheets.json.InputOfflineSettings
import com.fenvolia.autosheets.json.InputSheetsBaseWithCreate
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputDuplicateSheet(dynamic: IntentTaskerActionPluginDynamic<*>, extraAsJson: TaskerDynamicInput) : InputSheetsBaseWithCreate(dynamic, extraAsJson), IInputSheetsWithOfflineSettings {
    private var _duplicateSheetData: InputDuplicateSheetData? = null


    @get:TaskerInput(
        Order = 20,
        Name = R.string.l_input_duplicate_sheet_data_title,
        Description = R.string.description_tap_to_set,
        IsScreen = true
    )
    /**
     * Order 20 places this screen ahead of the offline settings at 100. The getter creates
     * InputDuplicateSheetData only on the first read, while the backing field is null.
     */
    var duplicateSheetData: InputDuplicateSheetData
        get() {
            if (_duplicateSheetData == null) {
                _duplicateSheetData =
                    InputDuplicateSheetData(getTaskerIntent(), this)
            }

            return _duplicateSheetData!!
        }
        set(value) {
            _duplicateSheetData = value
        }

    private var _offlineSettings: InputOfflineSettings? = null


    @get:TaskerInput(
        Order = 100,
        Name = R.string.l_offline_settings_name,
        Description = R.string.l_offline_settings_description,
        IsScreen = true
    )
    /**
     * This follows the same lazy pattern as the data above: a null field on first read means build
     * and store, and any later read returns the stored value.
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
