/*
 * Lets Java start coroutines with kotlinx's launch. Each overload first resolves context and start
 * from mask, then passes a lambda that adapts the block to the suspend signature. The first
 * overload wraps the receiver and the continuation in the app's types. The second drops the
 * receiver and hands the continuation on unchanged.
 */
package coroutines;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import continuations.ContinuationHandle;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import scopes.TaskScope;

/**
 * kotlinx launch for the app's Java code. Arguments are those of launch$default: bit 1 of mask
 * takes the empty context, bit 2 takes CoroutineStart.DEFAULT, otherwise start is the
 * CoroutineStart ordinal.
 */
public class Launcher {

    public static Job launch(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask) {
        // The block gets the scope and continuation as the app's own types, so its casts hold.
        return BuildersKt.launch(scope, context(context, mask), start(start, mask),
                (receiver, continuation) -> block.invoke(TaskScope.of(receiver), ContinuationHandle.of((Continuation<Object>) continuation)));
    }

    /** Launches a Kotlin {@code suspend () -> Unit} object. */
    public static Job launch(kotlinx.coroutines.CoroutineScope scope, CoroutineContext context, int start, Function1<? super Continuation<? super kotlin.Unit>, ?> block, int mask) {
        return BuildersKt.launch(scope, context(context, mask), start(start, mask), (receiver, continuation) -> block.invoke(continuation));
    }

    public static kotlinx.coroutines.CoroutineScope viewModelScope(ViewModel viewModel) {
        // The returned scope is tied to the ViewModel and is cancelled when the ViewModel is
        // cleared.
        return ViewModelKt.getViewModelScope(viewModel);
    }

    private static CoroutineContext context(CoroutineContext context, int mask) {
        // Example: a mask of 1 or 3 ignores context and uses EmptyCoroutineContext, while a mask
        // of 0 or 2 keeps it.
        return (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
    }

    private static CoroutineStart start(int start, int mask) {
        // With bit 2 clear, start is an enum ordinal: 1 gives LAZY, and a value outside 0 to 3
        // throws ArrayIndexOutOfBoundsException.
        return (mask & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.values()[start];
    }
}
