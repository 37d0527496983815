// Stand-in for the third-party SDK that the application starts with an SDK key
// (sdk.SdkInitializer.initialize(application, key)); that SDK is not served here. It records the
// key and reaches no server.
package sdk

import android.app.Application

object SdkInitializer {
    var sdkKey: String? = null
        private set

    @JvmStatic
    fun initialize(application: Application, sdkKey: String) {
        this.sdkKey = sdkKey
    }
}
