package result;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import request.ComponentRequest;

/**
 * A play-services task continuation: answers a finished task with a value through onAttach.
 */
public interface ResultListener extends Continuation<Object, Object> {
    Object onAttach(ComponentRequest request);

    @Override
    default Object then(Task<Object> task) {
        return onAttach(new ComponentRequest(task));
    }
}
