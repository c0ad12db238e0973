package request;

import com.google.android.gms.tasks.Task;

/**
 * A finished play-services task, as handed to a ResultListener.
 */
public final class ComponentRequest {
    public final Task<?> task;

    public ComponentRequest(Task<?> task) {
        this.task = task;
    }
}
