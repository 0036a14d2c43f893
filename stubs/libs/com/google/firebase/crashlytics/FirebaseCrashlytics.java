/* Stand-in for Firebase Analytics/Crashlytics (an outside telemetry service that cannot be reached here and whose start-up needs a Google project and network): keeps what the app reports in memory. Called members only. */
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static FirebaseCrashlytics instance;
    private String userId;

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) instance = new FirebaseCrashlytics();
        return instance;
    }

    public void setUserId(String id) {
        userId = id;
    }
}
