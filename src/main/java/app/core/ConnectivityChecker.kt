/*
 * Reports whether the device's active network uses Wi-Fi or cellular transport. It asks the system
 * ConnectivityManager for the capabilities of the active network. isConnected and isOnline both
 * return this same check.
 */
package app.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class ConnectivityChecker(private val context: Context) {

    /**
     * 네트워크 연결 확인
     */
    fun isNetworkConnected(): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetwork = connectivityManager.activeNetwork
        val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

        // Null capabilities, as when there is no active network, give false. A network on any
        // other transport alone, such as Ethernet, also gives false.
        return networkCapabilities != null && 
            (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
             networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
    }

    /** Same result as isNetworkConnected, under the name the web screens call. */
    fun isConnected(): Boolean = isNetworkConnected()

    /**
     * 온라인 상태 확인
     */
    fun isOnline(): Boolean {
        return isNetworkConnected()
    }
}
