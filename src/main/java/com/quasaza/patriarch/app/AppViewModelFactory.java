package com.quasaza.patriarch.app;

import android.app.Application;

import unnamed.AppRepository;

/** ViewModelFactory under its other name. */
public class AppViewModelFactory extends ViewModelFactory {
    private static volatile AppViewModelFactory instance;

    private AppViewModelFactory(Application application) {
        super(application, AppRepository.getInstance(application));
    }

    public static AppViewModelFactory getInstance(Application application) {
        if (instance == null || instance.application != application) {
            synchronized (AppViewModelFactory.class) {
                if (instance == null || instance.application != application) {
                    instance = new AppViewModelFactory(application);
                }
            }
        }
        return instance;
    }
}
