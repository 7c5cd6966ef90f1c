/*
 * A Tasker condition plugin marked as an event, with ConditionConfigActivity as its config screen.
 * Its check reports the condition as unmet in every case.
 */
package com.fenvolia.autosheets.intent

import condition.ConditionConfigActivity

import android.content.Context
import android.content.Intent

import java.util.HashMap

class IntentCondition(context: Context, intent: Intent) : IntentConditionBase(context, intent) {

    override fun isConditionSatisfied(): Boolean {
        // Returns false whatever the intent holds, since no input is read here.
        return false
    }

    override fun addKeysToList() {
        super.addKeysToList()
    }

    override fun appendToStringBlurb(blurb: StringBuilder) {
        super.appendToStringBlurb(blurb)
    }

    /**
     * Adds nothing beyond what IntentConditionBase fills in.
     */
    override fun fillLocalVarsAndValues(varsAndValues: HashMap<*, *>) {
        super.fillLocalVarsAndValues(varsAndValues)
    }

    override fun getConfigActivity(): Class<*>? {
        return ConditionConfigActivity::class.java
    }

    override fun isEvent(): Boolean {
        return true
    }

}
