// Stand-in for Firebase's FirebaseApp (not served by a registry here): one default app per
// application, which owns the in-process database of com.google.firebase.database.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;

import java.util.Collections;
import java.util.List;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context application;
    private final FirebaseDatabase database = new FirebaseDatabase();

    private FirebaseApp(Context application) {
        this.application = application;
    }

    /**
     * A second call in the same application returns the first app.
     */
    public static FirebaseApp initializeApp(Context context) {
        if (getApps(context).isEmpty()) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    public static List<FirebaseApp> getApps(Context context) {
        // Empty for another application context here; Firebase lists every app in the process.
        if (defaultApp != null && defaultApp.application == context.getApplicationContext()) {
            return Collections.singletonList(defaultApp);
        }
        return Collections.emptyList();
    }

    public static FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return defaultApp;
    }

    public FirebaseDatabase getDatabase() {
        return database;
    }
}
