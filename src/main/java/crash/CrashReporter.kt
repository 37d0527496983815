package crash

/** The crash reporter is Firebase Crashlytics (getInstance, recordException, log). */
typealias CrashReporter = com.google.firebase.crashlytics.FirebaseCrashlytics
