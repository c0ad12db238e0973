package app.collect;

import com.google.common.collect.ForwardingSet;

/** Base of the app's immutable key sets. */
public abstract class ImmutableSetBase<E> extends ForwardingSet<E> {

    /** Read by the view-model factories before they make a key set; it carries no value. */
    public static int marker;
}
