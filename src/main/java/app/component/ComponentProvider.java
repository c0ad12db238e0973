package app.component;

import dagger.hilt.internal.GeneratedComponentManager;

/** An Android entry point (activity or fragment) that holds its generated component. */
public interface ComponentProvider extends GeneratedComponentManager<Object> {
}
