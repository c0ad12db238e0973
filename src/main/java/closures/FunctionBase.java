package closures;

import kotlin.jvm.internal.Lambda;

/** A Kotlin lambda written in Java. */
public abstract class FunctionBase extends Lambda<Object> {

    public FunctionBase(int arity) {
        super(arity);
    }
}
