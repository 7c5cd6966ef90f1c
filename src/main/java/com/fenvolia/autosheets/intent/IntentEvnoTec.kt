/*
 * Declares an action plugin whose input class, editing screen and output provider are
 * InputEvnoTec, ActivityConfigEvnoTec and EvnoTecAction, following the same pattern as the other
 * action intents.
 */
package com.fenvolia.autosheets.intent

import evnotec.EvnoTecAction

import android.content.Context
import android.content.Intent

import com.fenvolia.autosheets.activity.ActivityConfigEvnoTec
import com.fenvolia.autosheets.evnotec.json.InputEvnoTec
import com.fenvolia.common.tasker.dynamic.TaskerDynamicOutputProviders

/**
 * Plugin intent for the add rows/columns action. It links InputEvnoTec, its config activity
 * and EvnoTecAction.
 */
class IntentEvnoTec : IntentTaskerActionPluginDynamicBase<InputEvnoTec> {

    /**
     * Both constructors pass straight to the base: one builds from a Context alone, the other also
     * wraps an existing Intent.
     */
    constructor(context: Context) : super(context)

    constructor(context: Context, intent: Intent) : super(context, intent)

    /**
     * Registers a single provider, a new EvnoTecAction built on each call.
     */
    override fun addOutputProviders(outputProviders: TaskerDynamicOutputProviders) {
        outputProviders.add(EvnoTecAction())
    }

    override fun getConfigActivity(): Class<*> {
        return ActivityConfigEvnoTec::class.java
    }

    override fun getInputClass(): Class<*> {
        return InputEvnoTec::class.java
    }
}
