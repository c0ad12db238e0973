package app.jobs;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;

/** A job that heads its own scope. plus() hands the job itself on into the context. */
public final class RootJob {
    public final CompletableJob job;

    public RootJob(CompletableJob job) {
        this.job = job;
    }

    public CoroutineContext plus(CoroutineContext context) {
        return this.job.plus(context);
    }
}
