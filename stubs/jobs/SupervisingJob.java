package jobs;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

/** Stand-in for a renamed supervisor job: holds a kotlinx-coroutines SupervisorJob(parent). */
public final class SupervisingJob {
	public final Job job;

	public SupervisingJob(Job parent) {
		job = SupervisorKt.SupervisorJob(parent);
	}
}
