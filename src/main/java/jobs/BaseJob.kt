package jobs

import com.birbit.android.jobqueue.Job
import com.birbit.android.jobqueue.Params

/**
 * The base of the app's queued jobs.
 */
abstract class BaseJob(params: Params) : Job(params)
