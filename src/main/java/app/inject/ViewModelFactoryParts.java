/*
 * An immutable pair with both fields typed Object, so readers must cast keys and componentBuilder
 * to their real types.
 */
package app.inject;

/**
 * What the Hilt view-model factory is built from: the keys of the view models the graph provides and the builder of
 * the view-model component.
 */
public final class ViewModelFactoryParts {

    public final Object keys;

    public final Object componentBuilder;

    public ViewModelFactoryParts(Object keys, Object componentBuilder) {
        this.keys = keys;
        this.componentBuilder = componentBuilder;
    }
}
