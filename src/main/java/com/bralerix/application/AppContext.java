package com.bralerix.application;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide access to the application context. {@link IMEApplication} initialises it at start;
 * code that runs before or without the Application (a service in its own process) calls init too.
 */
public final class AppContext {
    public static final AppContext instance = new AppContext();

    private Application application;

    private AppContext() {
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext get() {
        return instance;
    }

    public void init(Context context) {
        application = (Application) context.getApplicationContext();
    }

    public Application getApplication() {
        return application;
    }

    public Context getContext() {
        return application;
    }

    /** The context that file providers and storage folders are resolved against. */
    public Context getProviderContext() {
        return application;
    }
}
