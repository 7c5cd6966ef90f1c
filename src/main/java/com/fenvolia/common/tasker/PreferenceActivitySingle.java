/*
 * Builds a preference tree in onCreate from the fields of the action's input, then reads it back
 * in finish. getTaskerIntentFromValues starts from a new plug-in intent and copies each
 * preference's value into its bundle under the preference key. The input then writes itself into
 * the same bundle. isResultValid, getBlurb and getRelevantVariables then shape the result intent.
 * Subclasses supply both instantiateTaskerIntent methods and may override the validity, variable,
 * timeout and output-class hooks.
 */
package com.fenvolia.common.tasker;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import com.fenvolia.common.tasker.dynamic.IntentTaskerActionPluginDynamic;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput;
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders;
import com.fenvolia.common.tasker.dynamic.TaskerInput;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The configuration screen of a Tasker plug-in: one preference per @TaskerInput getter of the
 * action's input, filled from the bundle of Tasker's edit intent. Leaving it with a valid
 * configuration hands Tasker the bundle, a blurb and the variables the action sets; an invalid one
 * leaves with no result.
 */
public abstract class PreferenceActivitySingle extends PreferenceActivity {
    /**
     * Wraps Tasker's edit intent, so the screen starts from the saved configuration.
     */
    protected abstract IntentTaskerPlugin instantiateTaskerIntent(Intent intent);

    /**
     * Called in getTaskerIntentFromValues to get an intent whose bundle is filled from the screen.
     */
    protected abstract IntentTaskerPlugin instantiateTaskerIntent();

    /**
     * Checked in finish on the intent built from the screen; false closes the screen with no
     * result.
     */
    protected boolean isResultValid(IntentTaskerPlugin taskerIntent) {
        return true;
    }

    /**
     * Entries added here come before those of the output class in the relevant variables.
     */
    protected void fillManualVarNames(IntentTaskerPlugin taskerIntent, ArrayList<TaskerVariableClass> list) {
    }

    /**
     * How long Tasker should wait for the action, in ms; 0 for not at all.
     */
    protected int isSynchronous(IntentTaskerPlugin taskerIntent) {
        // Only a positive value is sent to Tasker, as EXTRA_REQUESTED_TIMEOUT.
        return 0;
    }

    /**
     * The class whose @TaskerVariable getters the action sets; null for the output class of its
     * first output provider.
     */
    protected Class getLastUpdateClass() {
        // Returning a class here means the output providers are never consulted.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is built only in code; every preference comes from the input's fields.
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        setPreferenceScreen(screen);
        IntentTaskerPlugin taskerIntent = instantiateTaskerIntent(getIntent());
        if (taskerIntent instanceof IntentTaskerActionPluginDynamic) {
            // Only dynamic action plug-ins get preferences; for any other plug-in the screen stays
            // empty.
            addPreferences(screen, ((IntentTaskerActionPluginDynamic<?>) taskerIntent).getInput(false).getFields());
        }
    }

    /**
     * Chooses the preference kind in a fixed precedence: IsScreen gives a sub-screen, then Options
     * give a list, then a boolean field gives a check box, and anything else gives a text field.
     */
    private void addPreferences(PreferenceGroup group, List<TaskerDynamicInput.Field> fields) {
        for (TaskerDynamicInput.Field field : fields) {
            TaskerInput annotation = field.getAnnotation();
            Preference preference;
            if (annotation.IsScreen()) {
                preference = getPreferenceManager().createPreferenceScreen(this);
            } else if (annotation.Options().length > 0) {
                ListPreference listPreference = new ListPreference(this);
                String[] entries = new String[annotation.Options().length];
                String[] values = new String[annotation.Options().length];
                for (int i = 0; i < entries.length; i++) {
                    // Splits only at the first colon, so "0:Formatted" gives value "0" and label
                    // "Formatted", "a:b:c" gives "a" and "b:c", and an option without a colon
                    // serves as both.
                    String[] option = annotation.Options()[i].split(":", 2);
                    values[i] = option[0];
                    entries[i] = option.length > 1 ? option[1] : option[0];
                }
                listPreference.setEntries(entries);
                listPreference.setEntryValues(values);
                preference = listPreference;
            } else if (field.isBoolean()) {
                preference = new CheckBoxPreference(this);
            } else {
                preference = new EditTextPreference(this);
            }
            // getTaskerIntentFromValues reuses this key as the bundle key, so each field reads
            // back into the same entry.
            preference.setKey(field.getKey());
            preference.setTitle(getLabel(field));
            if (annotation.Description() != 0) preference.setSummary(annotation.Description());
            // Not persistent, so nothing lands in shared preferences and each opening starts from
            // Tasker's bundle.
            preference.setPersistent(false);
            group.addPreference(preference);
            // Values are set after adding: adding a non-persistent preference resets it.
            if (annotation.IsScreen()) {
                // Recurses with no depth limit, so nested fields fill the sub-screen.
                addPreferences((PreferenceGroup) preference, field.getNestedFields());
            } else if (preference instanceof CheckBoxPreference) {
                ((CheckBoxPreference) preference).setChecked(Boolean.TRUE.equals(field.getValue()));
            } else if (preference instanceof ListPreference) {
                // A null value leaves the list unselected, and then nothing for it reaches the
                // bundle; a non-null value must be a String.
                if (field.getValue() != null) ((ListPreference) preference).setValue((String) field.getValue());
            } else {
                ((EditTextPreference) preference).setText((String) field.getValue());
            }
        }
    }

    /**
     * A Name of 0 means no label resource, so the property name is shown instead.
     */
    private String getLabel(TaskerDynamicInput.Field field) {
        int name = field.getAnnotation().Name();
        return name != 0 ? getString(name) : field.getPropertyName();
    }

    /**
     * Depth first, each group before its children, so preferences inside nested screens are
     * collected too.
     */
    private static void addAllPreferences(PreferenceGroup group, List<Preference> preferences) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            preferences.add(preference);
            if (preference instanceof PreferenceGroup) addAllPreferences((PreferenceGroup) preference, preferences);
        }
    }

    private List<Preference> getAllPreferences() {
        ArrayList<Preference> preferences = new ArrayList<>();
        addAllPreferences(getPreferenceScreen(), preferences);
        return preferences;
    }

    /**
     * The text field of an input field, by its key or the last part(s) of its key, e.g.
     * "outputNames" for "outputSettings.outputNames".
     */
    public EditTextPreference getDynamicEditTextPreference(String key) {
        // The dot is required: "Names" does not match "outputNames". When several keys end alike,
        // the first in tree order wins.
        for (Preference preference : getAllPreferences()) {
            if (preference instanceof EditTextPreference
                    && (key.equals(preference.getKey()) || preference.getKey().endsWith("." + key))) {
                return (EditTextPreference) preference;
            }
        }
        // Null also when the field exists but is a list or check box.
        return null;
    }

    /**
     * A new plug-in intent whose bundle holds the values on the screen now.
     */
    public IntentTaskerPlugin getTaskerIntentFromValues() {
        // Starts from the no-argument instantiateTaskerIntent(), not from the edit intent, so the
        // bundle is built from what the screen shows.
        IntentTaskerPlugin taskerIntent = instantiateTaskerIntent();
        Bundle bundle = taskerIntent.getTaskerBundle();
        for (Preference preference : getAllPreferences()) {
            String key = preference.getKey();
            if (preference instanceof CheckBoxPreference) {
                // Check boxes always write, so false is stored rather than left out.
                bundle.putBoolean(key, ((CheckBoxPreference) preference).isChecked());
            } else if (preference instanceof ListPreference) {
                String value = ((ListPreference) preference).getValue();
                // Null list values and texts are left out, so an unset field has no key.
                if (value != null) bundle.putString(key, value);
            } else if (preference instanceof EditTextPreference) {
                String text = ((EditTextPreference) preference).getText();
                if (text != null) bundle.putString(key, text);
            }
        }
        // As the last step, the action's input, taken from the intent whose bundle was just
        // filled, writes itself into that bundle.
        if (taskerIntent instanceof IntentTaskerActionPluginDynamic) {
            ((IntentTaskerActionPluginDynamic<?>) taskerIntent).getInput(true).toBundle(bundle);
        }
        return taskerIntent;
    }

    @Override
    public void finish() {
        // Back navigation also goes through finish(), so every way out builds and checks the
        // result.
        IntentTaskerPlugin taskerIntent = getTaskerIntentFromValues();
        if (!isResultValid(taskerIntent)) {
            Toast.makeText(this, "The configuration is not valid: please check the settings", Toast.LENGTH_LONG).show();
            // The activity still closes, returning RESULT_CANCELED with no bundle.
            setResult(RESULT_CANCELED);
            super.finish();
            return;
        }
        Bundle bundle = taskerIntent.getTaskerBundle();
        String[] relevantVariables = getRelevantVariables(taskerIntent);
        // The same list goes into the stored bundle and onto the result intent.
        bundle.putStringArray(IntentTaskerPlugin.EXTRA_RELEVANT_VARIABLES, relevantVariables);
        Intent resultIntent = new Intent();
        resultIntent.putExtra(IntentTaskerPlugin.EXTRA_BUNDLE, bundle);
        resultIntent.putExtra(IntentTaskerPlugin.EXTRA_BLURB, getBlurb(taskerIntent));
        resultIntent.putExtra(IntentTaskerPlugin.EXTRA_RELEVANT_VARIABLES, relevantVariables);
        int timeout = isSynchronous(taskerIntent);
        if (timeout > 0) resultIntent.putExtra(IntentTaskerPlugin.EXTRA_REQUESTED_TIMEOUT, timeout);
        setResult(RESULT_OK, resultIntent);
        super.finish();
    }

    /**
     * "Label: value" lines of the fields that are set.
     */
    private String getBlurb(IntentTaskerPlugin taskerIntent) {
        StringBuilder blurb = new StringBuilder();
        if (taskerIntent instanceof IntentTaskerConditionPlugin) {
            ((IntentTaskerConditionPlugin) taskerIntent).appendToStringBlurb(blurb);
        } else if (taskerIntent instanceof IntentTaskerActionPluginDynamic) {
            for (TaskerDynamicInput.Field field : ((IntentTaskerActionPluginDynamic<?>) taskerIntent).getInput(false).getValueFields()) {
                Object value = field.getValue();
                // Null, empty text and false are skipped, so a field labelled Column holding "B"
                // and an unchecked box give just "Column: B"; a true value shows as "true".
                if (value == null || "".equals(value) || Boolean.FALSE.equals(value)) continue;
                if (blurb.length() > 0) blurb.append("\n");
                blurb.append(getLabel(field)).append(": ").append(value);
            }
        }
        return blurb.toString();
    }

    /**
     * Tasker's form of the variables the action sets: those of fillManualVarNames and the
     * @TaskerVariable getters of the output class.
     */
    private String[] getRelevantVariables(IntentTaskerPlugin taskerIntent) {
        // Manual entries first, then the output class's getters in the map's iteration order.
        ArrayList<TaskerVariableClass> variables = new ArrayList<>();
        fillManualVarNames(taskerIntent, variables);
        if (taskerIntent instanceof IntentTaskerActionPluginDynamic) {
            IntentTaskerActionPluginDynamic<?> dynamic = (IntentTaskerActionPluginDynamic<?>) taskerIntent;
            Class outputClass = getLastUpdateClass();
            if (outputClass == null) {
                TaskerDynamicOutputProviders providers = dynamic.getOutputProviders();
                // Only the first provider is asked, and its output class depends on the current
                // input.
                if (providers.size() > 0) outputClass = providers.get(0).getOuputClass(dynamic.getInput(false));
            }
            if (outputClass != null) {
                for (Map.Entry<Method, TaskerVariable> entry : Util.getAnnotatedGetters(outputClass, TaskerVariable.class).entrySet()) {
                    TaskerVariable variable = entry.getValue();
                    // The name is the plug-in's prefix directly followed by the variable's Name,
                    // with nothing between.
                    variables.add(new TaskerVariableClass(taskerIntent.getVarNamePrefix() + variable.Name(), variable.Label(), variable.HtmlLabel()));
                }
            }
        }
        String[] relevantVariables = new String[variables.size()];
        for (int i = 0; i < relevantVariables.length; i++) {
            // Converted in list order, so the array keeps the order of variables.
            relevantVariables[i] = variables.get(i).toTaskerString();
        }
        return relevantVariables;
    }
}
