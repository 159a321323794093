package jobs;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** Stand-in for a renamed plain Job: holds a kotlinx-coroutines Job(parent). */
public final class PlainJob {
	public final Job job;

	public PlainJob(Job parent) {
		job = JobKt.Job(parent);
	}
}
