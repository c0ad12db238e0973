package app.viewmodel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The activity component's view-model factory entry point. */
public interface ActivityFactoryEntryPoint extends DefaultViewModelFactories.ActivityEntryPoint {
}
