package bo.app

import com.braze.Braze
import kotlinx.coroutines.CoroutineScope

/**
 * Reads the registration data from the Braze instance's registration data provider
 */
class a0_2(
    private val braze: Braze
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // Throws ClassCastException when the provider is not a ga_2.
        return (braze.registrationDataProvider as ga_2).b()
    }
}
