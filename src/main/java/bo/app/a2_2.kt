/*
 * Passes the key, after ValidationUtils.ensureBrazeFieldLength, with JSONObject.NULL to the user
 * cache's a method, holding the cache's lock so the write is not interleaved with other cache
 * users.
 */
package bo.app

import com.braze.BrazeUser
import com.braze.support.ValidationUtils
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

/**
 * Represents the action to clear a user attribute
 */
class a2_2(
    private val user: BrazeUser,
    private val key: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        synchronized(user.userCache) {
            user.userCache.a(ValidationUtils.ensureBrazeFieldLength(key), JSONObject.NULL)
        }
    }
}
