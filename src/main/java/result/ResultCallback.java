package result;

import androidx.activity.result.ActivityResultCallback;

/**
 * An activity result callback that hands each result to onEvent.
 */
public interface ResultCallback extends ActivityResultCallback<Object> {
    void onEvent(Object obj);

    @Override
    default void onActivityResult(Object obj) {
        onEvent(obj);
    }
}
