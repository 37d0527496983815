package base

import androidx.fragment.app.Fragment
import com.valdevio.dallalia.presentation.model.ActivityResultEvent

/**
 * Base of the plain screens (no binding or view model held here).
 */
abstract class BaseFragment : Fragment() {

    open fun onActivityResultEvent(activityResultEvent: ActivityResultEvent) {
    }
}
