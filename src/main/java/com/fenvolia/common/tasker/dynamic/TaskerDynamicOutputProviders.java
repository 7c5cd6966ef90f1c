/*
 * Holds output providers in the order they were added. Iterating, get and size let a fired action
 * run each one in turn.
 */
package com.fenvolia.common.tasker.dynamic;

import com.fenvolia.autosheets.intent.OutputProviderBase;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The output providers that an action registers in addOutputProviders.
 */
public class TaskerDynamicOutputProviders implements Iterable<OutputProviderBase> {
    /**
     * Duplicates are kept, so a provider added twice runs twice.
     */
    private final ArrayList<OutputProviderBase> providers = new ArrayList<>();

    public void add(OutputProviderBase provider) {
        providers.add(provider);
    }

    public OutputProviderBase get(int index) {
        return providers.get(index);
    }

    public int size() {
        return providers.size();
    }

    @Override
    public Iterator<OutputProviderBase> iterator() {
        return providers.iterator();
    }
}
