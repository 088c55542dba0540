// Stand-in for Firebase (not served by any registry): the default app of the process and the
// components it hands out. No Firebase values are needed: the app is made from the context alone,
// and a component is made once per app, through its (Context) constructor or else its no-argument one.
package com.google.firebase;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;
    private final Map<Class<?>, Object> components = new HashMap<>();

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /** Makes the default app; a process has one application context and so one default app. */
    public static synchronized FirebaseApp initializeApp(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Swaps in a new default app when the application context differs, while Firebase keeps
        // and returns the first one.
        if (defaultApp == null || defaultApp.applicationContext != appContext) {
            defaultApp = new FirebaseApp(appContext);
        }
        return defaultApp;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. "
                    + "Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public synchronized <T> T get(Class<T> type) {
        Object component = components.get(type);
        if (component == null) {
            try {
                try {
                    component = type.getConstructor(Context.class).newInstance(applicationContext);
                } catch (NoSuchMethodException e) {
                    component = type.getConstructor().newInstance();
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("No component for " + type.getName(), e);
            }
            components.put(type, component);
        }
        return type.cast(component);
    }
}
