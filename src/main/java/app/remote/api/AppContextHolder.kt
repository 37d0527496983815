/*
 * Wraps an Android Context in an object that implements GrowthEvent.
 */
package app.remote.api

import android.content.Context

class AppContextHolder(val context: Context): GrowthEvent {


}
