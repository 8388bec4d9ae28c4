/*
 * Holds one factory per Application, built with the repository that AppRepository.getInstance
 * returns, and creates view models by reflection. A public two-argument constructor whose second
 * parameter accepts the repository wins; otherwise a public constructor taking just the
 * Application is used.
 */
package com.quasaza.patriarch.app;

import android.app.Application;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import java.lang.reflect.Constructor;

import unnamed.AppRepository;

/** Creates each view model with the application and the app's one repository. */
public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    /**
     * volatile so that the unlocked first check in getInstance sees a fully built factory.
     */
    private static volatile ViewModelFactory instance;
    private final Application application;
    private final AppRepository repository;

    private ViewModelFactory(Application application, AppRepository repository) {
        this.application = application;
        this.repository = repository;
    }

    public static ViewModelFactory getInstance(Application application) {
        // A different Application replaces the cached factory; the check repeats under the lock so
        // that racing threads build only one.
        if (instance == null || instance.application != application) {
            synchronized (ViewModelFactory.class) {
                if (instance == null || instance.application != application) {
                    instance = new ViewModelFactory(application, AppRepository.getInstance(application));
                }
            }
        }
        return instance;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        try {
            for (Constructor<?> constructor : modelClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                // Only the second parameter's type is checked; the first is passed the
                // application.
                if (params.length == 2 && params[1].isInstance(repository)) {
                    return modelClass.cast(constructor.newInstance(application, repository));
                }
            }
            return modelClass.getConstructor(Application.class).newInstance(application);
        } catch (ReflectiveOperationException e) {
            // Missing constructors and constructors that throw both surface as this exception.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName(), e);
        }
    }
}
