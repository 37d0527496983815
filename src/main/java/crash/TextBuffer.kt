package crash

/** The crash reporter that the code names crash.TextBuffer: Firebase Crashlytics. */
typealias TextBuffer = com.google.firebase.crashlytics.FirebaseCrashlytics
