/*
 * Shared base for this app's Tasker condition plugins: it fixes the variable name prefix, leaves
 * key registration empty and passes the other hooks on to IntentTaskerConditionPlugin.
 */
package com.fenvolia.autosheets.intent

import android.content.Context
import android.content.Intent

import com.fenvolia.common.tasker.IntentTaskerConditionPlugin

import java.util.HashMap

abstract class IntentConditionBase(context: Context, intent: Intent) : IntentTaskerConditionPlugin(context, intent) {

    /**
     * Every subclass gets the prefix "as" unless it overrides this method.
     */
    override fun getVarNamePrefix(): String {
        return "as"
    }

    /**
     * Registers no keys, so a subclass that calls super here gains nothing from it.
     */
    override fun addKeysToList() {}

    override fun appendToStringBlurb(blurb: StringBuilder) {
        super.appendToStringBlurb(blurb)
    }

    override fun fillLocalVarsAndValues(varsAndValues: HashMap<*, *>) {
        super.fillLocalVarsAndValues(varsAndValues)
    }


}
