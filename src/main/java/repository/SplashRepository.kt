package repository

import com.valdevio.dallalia.domain.entity.splash.AdvertiseIdEntity
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The splash screen's device checks and registrations, as the splash use cases call them.
 */
interface SplashRepository {
    fun checkGooglePlayService(): Single<Boolean>
    fun registerAdvertiseId(params: AdvertiseIdEntity): Completable
}
