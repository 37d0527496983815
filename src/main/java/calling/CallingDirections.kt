package calling

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.valdevio.dallalia.R

/** Where the talk screen leads (nav_untact): to the result screen once the call ends. */
object CallingDirections {
    @JvmStatic
    fun actionToHome(): NavDirections = ActionOnlyNavDirections(R.id.actionToHome)
}
