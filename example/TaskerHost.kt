/*
 * Tasker's part, on Robolectric: Tasker itself can't be had here. This host opens an action's
 * configuration screen with Tasker's edit intent, sets its fields as a user would, takes Tasker's
 * result, then sends Tasker's fire or query intent with that bundle and reads the variables that
 * come back, replacing Tasker variables in the fields that the plug-in asks for, as Tasker does.
 */
package example

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Looper
import android.preference.CheckBoxPreference
import android.preference.EditTextPreference
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceActivity
import android.preference.PreferenceGroup
import com.fenvolia.autosheets.service.ServiceLongRunningTaskerActionAutoSheets
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Wraps one Application, and its variables map lives as long as the host, so a value returned by
 * one step can fill a %name in a later step's fields.
 */
class TaskerHost(private val app: Application) {
    /** Tasker's local variables, filled by each fire. */
    val variables = LinkedHashMap<String, String>()

    /**
     * A refused configuration has a non-null refusal, a null bundle and blurb, and an empty
     * relevantVariables list; condition is true when the activity was listed under the
     * edit-condition action.
     */
    class Configured(val bundle: Bundle?, val blurb: String?, val relevantVariables: List<String>, val refusal: String?, val condition: Boolean)

    /**
     * The variables are only those that one fire returned; they are also merged into the host's
     * variables. A null error means the plug-in reported RESULT_OK.
     */
    class Fired(val variables: Map<String, String>, val error: String?)

    /** The configuration activities that Tasker lists, by their label. */
    fun actions(): Map<String, String> = listOf(EDIT_SETTING, EDIT_CONDITION).flatMap { action ->
        app.packageManager.queryIntentActivities(Intent(action).setPackage(app.packageName), 0)
    }.associate { it.loadLabel(app.packageManager).toString() to it.activityInfo.name }

    /**
     * When previous is given, it is passed to the screen as the saved bundle, as when Tasker edits
     * an existing action rather than adding a new one.
     */
    fun configure(actionName: String, fields: Map<String, String>, previous: Bundle? = null): Configured {
        val activityClassName = actions()[actionName] ?: throw IllegalArgumentException("No action named $actionName")
        // An activity listed under both edit actions is treated as a condition, because this check
        // is made first.
        val condition = queryActivities(EDIT_CONDITION).contains(activityClassName)
        val editIntent = Intent(if (condition) EDIT_CONDITION else EDIT_SETTING).setClassName(app, activityClassName)
        if (previous != null) editIntent.putExtra(EXTRA_BUNDLE, previous)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(activityClassName) as Class<Activity>
        // setup() takes the activity through create, start and resume; the cast requires a
        // PreferenceActivity, since setField works on its preference screen.
        val activity = Robolectric.buildActivity(activityClass, editIntent).setup().get() as PreferenceActivity
        fields.forEach { (key, value) -> setField(activity, key, value) }
        // The result code and intent are read only after finishing and idling the main looper, so
        // any work posted while the screen closes has run.
        activity.finish()
        shadowOf(Looper.getMainLooper()).idle()
        val shadow = shadowOf(activity)
        // A result other than RESULT_OK, or a screen that did not end up finishing, counts as a
        // refusal; the latest toast is taken as its reason, and "not saved" is used when there is
        // none.
        if (shadow.resultCode != Activity.RESULT_OK || !activity.isFinishing)
            return Configured(null, null, listOf(), ShadowToast.getTextOfLatestToast() ?: "not saved", condition)
        val result = shadow.resultIntent
        val bundle = result.getBundleExtra(EXTRA_BUNDLE)
        // A bundle without RELEVANT_VARIABLES, or no bundle at all, gives an empty list rather
        // than null.
        return Configured(bundle, result.getStringExtra(EXTRA_BLURB), bundle?.getStringArray(RELEVANT_VARIABLES)?.toList() ?: listOf(), null, condition)
    }

    /** Sends the fire intent straight to the code behind the licence gate: the long-running service. */
    fun fire(configured: Configured): Fired {
        // This requires a Configured that was not refused; a null bundle makes the !! throw.
        val fireIntent = fireIntent(configured.bundle!!, FIRE_SETTING, RECEIVER_FIRE)
        return awaitCompletion {
            // The service is built directly and given one start command with flags 0 and start id
            // 1, so the receiver and its gate are never consulted.
            Robolectric.buildService(ServiceLongRunningTaskerActionAutoSheets::class.java, fireIntent).create().startCommand(0, 1)
        }
    }

    /**
     * Sends the fire intent as Tasker does, to the plug-in's receiver, which asks the licence gate
     * first; a service that it starts is run, as Android would.
     */
    fun fireThroughGate(configured: Configured): Fired {
        return awaitCompletion {
            app.sendBroadcast(fireIntent(configured.bundle!!, FIRE_SETTING, RECEIVER_FIRE))
            // Idling delivers the broadcast to the receiver; a service it starts is only recorded
            // by Robolectric, so the service is built and run below by its class name.
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedService?.let { started ->
                @Suppress("UNCHECKED_CAST")
                val service = Class.forName(started.component!!.className) as Class<android.app.Service>
                Robolectric.buildService(service, started).create().startCommand(0, 1)
            }
        }
    }

    /** Tasker's query of a condition: true when the plug-in answers satisfied. */
    fun query(configured: Configured): Boolean {
        // Starts at 0, so a query that no receiver answers comes back unsatisfied.
        var resultCode = 0
        val answer = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                resultCode = getResultCode()
                // Passing false does not create empty extras; any variables the query returns are
                // merged into the host's variables, like those from a fire.
                getResultExtras(false)?.getBundle(VARIABLES)?.let { collect(it) }
            }
        }
        // The plug-in's receiver runs first; answer runs last and sees the result code as the
        // plug-in left it, starting from the initial code 0.
        app.sendOrderedBroadcast(fireIntent(configured.bundle!!, QUERY_CONDITION, RECEIVER_QUERY), null, answer, null, 0, null, null)
        shadowOf(Looper.getMainLooper()).idle()
        return resultCode == RESULT_CONDITION_SATISFIED
    }

    /**
     * The bundle is copied, so the Configured keeps its raw %names. Only keys listed in the
     * space-separated VARIABLE_REPLACE_KEYS string that hold strings are replaced: with %count=3,
     * a listed text "%count rows" becomes "3 rows".
     */
    private fun fireIntent(bundle: Bundle, action: String, receiver: String): Intent {
        val replaced = Bundle(bundle)
        bundle.getString(VARIABLE_REPLACE_KEYS)?.split(" ")?.filter { it.isNotEmpty() }?.forEach { key ->
            replaced.getString(key)?.let { value -> replaced.putString(key, replaceVariables(value)) }
        }
        // The completion intent travels as an intent: URI with the COMPLETE action, and that
        // action is the one awaitCompletion listens for.
        return Intent(action).setClassName(app, receiver).putExtra(EXTRA_BUNDLE, replaced)
            .putExtra(COMPLETION_INTENT, Intent(COMPLETE).setPackage(app.packageName).toUri(Intent.URI_INTENT_SCHEME))
    }

    /**
     * Only lower-case names match, and unknown names are left unchanged: with %a_1=x, "%a_1 and
     * %b" becomes "x and %b", while "%A" is never matched.
     */
    private fun replaceVariables(value: String) = Regex("%[a-z0-9_]+").replace(value) { variables[it.value] ?: it.value }

    private fun awaitCompletion(send: () -> Unit): Fired {
        var completion: Intent? = null
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                completion = intent
            }
        }
        // The receiver is registered before send runs, so a completion that is broadcast during
        // send is not missed.
        app.registerReceiver(receiver, IntentFilter(COMPLETE), Context.RECEIVER_EXPORTED)
        try {
            send()
            val deadline = System.currentTimeMillis() + 60000
            // Each pass idles the main looper so broadcasts get delivered, then sleeps 10 ms so
            // work on other threads can advance; the wait ends after 60000 ms.
            while (completion == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                if (completion == null) Thread.sleep(10)
            }
        } finally {
            // Runs even when send throws, so no receiver is left registered for the next step.
            app.unregisterReceiver(receiver)
        }
        val done = completion ?: return Fired(mapOf(), "no answer from the plug-in")
        val vars = done.getBundleExtra(VARIABLES)?.let { collect(it) } ?: mapOf()
        // A missing RESULT_CODE reads as 0, which is not RESULT_OK and so counts as a failure.
        val ok = done.getIntExtra(RESULT_CODE, 0) == Activity.RESULT_OK
        // The failure text comes from the %errmsg variable when the plug-in set it, and otherwise
        // falls back to "failed".
        return Fired(vars, if (ok) null else vars["%errmsg"] ?: "failed")
    }

    private fun collect(bundle: Bundle): Map<String, String> {
        // Keys are sorted so the printed order is stable. Values go through toString, so a null
        // value becomes "null"; a name already present in variables is overwritten.
        val vars = bundle.keySet().sorted().associateWith { key -> bundle.get(key).toString() }
        variables.putAll(vars)
        return vars
    }

    /**
     * Lists the class names of this package's activities that answer the given action.
     */
    private fun queryActivities(action: String) =
        app.packageManager.queryIntentActivities(Intent(action).setPackage(app.packageName), 0).map { it.activityInfo.name }

    /**
     * For a checkbox, only "true" (in any case) checks it. A list field matches the value against
     * its labels ignoring case and stores the matching entry value, otherwise it stores the text
     * unchanged. A text field is left as it was, with no error, when its change listener returns
     * false.
     */
    private fun setField(activity: PreferenceActivity, key: String, value: String) {
        val preference = findPreference(activity.preferenceScreen, key) ?: throw IllegalArgumentException("No field $key")
        when (preference) {
            is CheckBoxPreference -> preference.isChecked = value.toBoolean()
            is ListPreference -> preference.value =
                preference.entries.indexOfFirst { it.toString().equals(value, true) }.takeIf { it >= 0 }
                    ?.let { preference.entryValues[it].toString() } ?: value
            is EditTextPreference -> if (preference.onPreferenceChangeListener?.onPreferenceChange(preference, value) != false) preference.text = value
            else -> throw IllegalArgumentException("Field $key can't be set")
        }
    }

    /**
     * Searches depth-first in screen order, and the first match wins. A key matches exactly or as
     * the last dotted part, so "spreadsheetId" finds "x.spreadsheetId".
     */
    private fun findPreference(group: PreferenceGroup, key: String): Preference? {
        for (i in 0 until group.preferenceCount) {
            val preference = group.getPreference(i)
            if (preference.key == key || preference.key?.endsWith(".$key") == true) return preference
            if (preference is PreferenceGroup) findPreference(preference, key)?.let { return it }
        }
        return null
    }

    companion object {
        const val EDIT_SETTING = "com.twofortyfouram.locale.intent.action.EDIT_SETTING"
        const val EDIT_CONDITION = "com.twofortyfouram.locale.intent.action.EDIT_CONDITION"
        const val FIRE_SETTING = "com.twofortyfouram.locale.intent.action.FIRE_SETTING"
        const val QUERY_CONDITION = "com.twofortyfouram.locale.intent.action.QUERY_CONDITION"
        const val EXTRA_BUNDLE = "com.twofortyfouram.locale.intent.extra.BUNDLE"
        const val EXTRA_BLURB = "com.twofortyfouram.locale.intent.extra.BLURB"
        const val RELEVANT_VARIABLES = "net.dinglisch.android.tasker.RELEVANT_VARIABLES"
        const val VARIABLE_REPLACE_KEYS = "net.dinglisch.android.tasker.extras.VARIABLE_REPLACE_KEYS"
        const val COMPLETION_INTENT = "net.dinglisch.android.tasker.extras.COMPLETION_INTENT"
        const val RESULT_CODE = "net.dinglisch.android.tasker.extras.RESULT_CODE"
        const val VARIABLES = "net.dinglisch.android.tasker.extras.VARIABLES"
        /**
         * query counts only this result code as satisfied.
         */
        const val RESULT_CONDITION_SATISFIED = 16
        /**
         * Only this package's completion intents carry this action, and awaitCompletion filters on
         * it.
         */
        const val COMPLETE = "example.TASKER_COMPLETION"
        /**
         * fireThroughGate and fire address their intents to this class, and query addresses its
         * intent to the next one.
         */
        const val RECEIVER_FIRE = "com.fenvolia.autosheets.broadcastreceiver.IntentServiceFire"
        const val RECEIVER_QUERY = "com.fenvolia.autosheets.broadcastreceiver.IntentServiceQuery"
    }
}
