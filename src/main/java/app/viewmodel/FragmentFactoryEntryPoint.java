package app.viewmodel;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/** The fragment component's view-model factory entry point. */
public interface FragmentFactoryEntryPoint extends DefaultViewModelFactories.FragmentEntryPoint {
}
