/*
 * Queues work for an output provider as a persisted job that needs the network and is tagged with
 * the offline ID. The constructor stores the provider class name, the input class name and the
 * serialized input. onRun rebuilds both objects by reflection and deserialization and then calls
 * execute.
 */
package com.fenvolia.autosheets.util

import com.birbit.android.jobqueue.Params
import com.birbit.android.jobqueue.RetryConstraint
import com.fenvolia.autosheets.intent.OutputProviderBase
import com.fenvolia.common.Serialization
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput
import jobs.BaseJob

class OutputProviderJob(offlineId: String, input: TaskerDynamicInput, outputProviderClass: Class<*>) : BaseJob(Params(100000).addTags(offlineId).requireNetwork().setGroupId("updatewhenonline").persist()) {
    private var outputProviderClassName = outputProviderClass.name
    private var inputClassName = input::class.java.name
    private var inputData = Serialization.serialize(input)
    override fun onAdded() {
    }

    override fun onRun() {
        // The provider class must have a public no-argument constructor.
        val outputProvider = Class.forName(outputProviderClassName).newInstance() as OutputProviderBase<TaskerDynamicInput, *>
        val input = Serialization.deserialize(inputData, Class.forName(inputClassName)) as TaskerDynamicInput
        outputProvider.execute(input)
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
    }

    /**
     * Any throwable triggers a retry with exponential backoff from 1000 ms: run counts 1, 2 and 3
     * wait 1 s, 2 s and 4 s.
     */
    protected override fun shouldReRunOnThrowable(throwable: Throwable, runCount: Int, maxRunCount: Int) = RetryConstraint.createExponentialBackoff(runCount, 1000)
}
