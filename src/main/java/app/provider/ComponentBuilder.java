package app.provider;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/** The builder of the view-model component, as the Hilt view-model factory takes it. */
public interface ComponentBuilder extends ViewModelComponentBuilder {
}
