package g4

import com.google.firebase.crashlytics.FirebaseCrashlytics

/** The crash reporter that PdfExporter and PrescriptionAlarmScheduler record exceptions to. */
typealias Crashlytics = FirebaseCrashlytics
