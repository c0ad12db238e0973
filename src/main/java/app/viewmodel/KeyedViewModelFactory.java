package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

import java.util.Set;

import app.provider.ComponentBuilder;

/**
 * The activity's and fragments' view-model factory: view models whose class name is in the key set come from the
 * view-model component (Hilt's factory), all others from the default factory.
 */
public final class KeyedViewModelFactory implements ViewModelProvider.Factory {

    public final HiltViewModelFactory hiltFactory;

    public KeyedViewModelFactory(Set keys, ViewModelProvider.Factory defaultFactory, ComponentBuilder componentBuilder) {
        this.hiltFactory = new HiltViewModelFactory(keys, defaultFactory, componentBuilder);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return this.hiltFactory.create(modelClass);
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        return this.hiltFactory.create(modelClass, extras);
    }
}
