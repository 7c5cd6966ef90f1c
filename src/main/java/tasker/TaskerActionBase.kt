/*
 * A shorter name for OutputProviderBase with the Tasker dynamic input and output types.
 */
package tasker

import com.fenvolia.autosheets.intent.OutputProviderBase
import com.fenvolia.common.tasker.dynamic.ITaskerDynamicOutput
import com.fenvolia.common.tasker.dynamic.TaskerDynamicInput

typealias TaskerActionBase = OutputProviderBase<TaskerDynamicInput, ITaskerDynamicOutput>
