/*
 * Holds two offline-related settings for a Tasker action: a flag and an id. The annotation orders
 * the flag (10) before the id (20). Callers that need an id even when none was entered use
 * getUpdateLaterIdNotNull instead of the plain getter.
 */
package com.fenvolia.autosheets.json;

import com.fenvolia.autosheets.R;
import com.fenvolia.common.SettingsUtilsKt;
import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

public final class InputOfflineSettings extends TaskerDynamicInput {
    public InputOfflineSettings(IntentTaskerActionPluginDynamic<?> activity, TaskerDynamicInput parent) {
        super(activity, parent);
    }

    private String updateLaterId;

    @TaskerInput(Order = 20, Name = R.string.label_update_later_id, Description = R.string.description_update_later_id)
    public final String getUpdateLaterId() {
        return updateLaterId;
    }

    /**
     * Returns the stored id, or else a value from SettingsUtilsKt.randomUuid(). The generated
     * value is not written back to the field, so while the field is null each call generates again
     * and callers must keep the first result if they need it later.
     */
    public final String getUpdateLaterIdNotNull() {
        String id = updateLaterId;
        if (id == null) {
            id = SettingsUtilsKt.randomUuid();
        }
        return id;
    }

    public final void setUpdateLaterId(String updateLaterId) {
        this.updateLaterId = updateLaterId;
    }

    private boolean updateLaterIfOffline;

    @TaskerInput(Order = 10, Name = R.string.label_update_later_if_offline, Description = R.string.description_update_later_if_offline)
    public final boolean getUpdateLaterIfOffline() {
        return updateLaterIfOffline;
    }

    public final void setUpdateLaterIfOffline(boolean updateLaterIfOffline) {
        this.updateLaterIfOffline = updateLaterIfOffline;
    }
}
