package analytics

/** The crash reporter is Firebase Crashlytics (recordException), as crash.CrashReporter. */
typealias CrashReporter = com.google.firebase.crashlytics.FirebaseCrashlytics
