/*
 * Holds the Get Data inputs on top of the shared sheet inputs from InputSheetsBaseWithoutCreate,
 * and adds two nested input screens: output settings and a filter by value. Each nested object is
 * built on its first read from taskerIntent, with this object as its parent. It is then cached, so
 * later reads return the same instance, and its setter swaps in a replacement.
 */
package com.fenvolia.autosheets.getdata.json

import com.fenvolia.autosheets.R
import com.fenvolia.autosheets.json.InputCellsByValue
import com.fenvolia.autosheets.json.InputSheetsBaseWithoutCreate
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import com.fenvolia.common.tasker.dynamic.TaskerInput

class InputGetData
    (dynamic: IntentTaskerActionPluginDynamic<*>, input: TaskerDynamicInput) : InputSheetsBaseWithoutCreate(dynamic, input) {

    // Backing store for outputSettings, which stays null until the getter or the setter first
    // runs.
    private var output: InputGetDataOutput? = null

    // Created lazily on first access
    @get:TaskerInput(Description = R.string.description_tap_to_set, Name = R.string.label_output_settings, IsScreen = true, Order = 60)
    var outputSettings: InputGetDataOutput
        get() {
            // Reuses the cached object when there is one and otherwise builds a new one, so edits
            // made through one read are still there on the next read.
            val output = this.output ?: InputGetDataOutput(taskerIntent, this)
            this.output = output
            return output
        }
        set(value) {
            output = value
        }

    // Uses the same lazy caching as outputSettings, but through explicit get and set methods, with
    // the annotation placed on the getter.
    private var _filterByValue: InputCellsByValue? = null
    @TaskerInput(Description = R.string.description_filter_by_value, Name = R.string.label_filter_by_value, IsScreen = true, Order = 70)
    fun getFilterByValue(): InputCellsByValue {
        val value = _filterByValue ?: InputCellsByValue(taskerIntent, this)
        _filterByValue = value
        return value
    }

    fun setFilterByValue(value: InputCellsByValue) {
        this._filterByValue = value
    }
}
