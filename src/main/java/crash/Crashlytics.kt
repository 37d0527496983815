package crash

import com.google.firebase.crashlytics.FirebaseCrashlytics
import javax.inject.Inject

/** Crash reporting under the name UserManager's entry point hands out: tags reports with the user. */
class Crashlytics @Inject constructor() {
    data class UserInfo(val userId: String)

    fun setUser(info: UserInfo) {
        FirebaseCrashlytics.getInstance().setUserId(info.userId)
    }
}
