/*
 * Wraps a one-element Guava ImmutableSet, so the set always holds exactly its key and every
 * mutator throws UnsupportedOperationException.
 */
package app.collect;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

/** An immutable set of one view-model key. */
public final class SingletonKeySet extends ImmutableSetBase<String> {

    private final Set<String> keys;

    public SingletonKeySet(String key) {
        this.keys = ImmutableSet.of(key);
    }

    @Override
    protected Set<String> delegate() {
        return this.keys;
    }
}
