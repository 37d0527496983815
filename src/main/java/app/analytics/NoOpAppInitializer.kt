package app.analytics

import android.app.Application

/**
 * AppInitializer 인터페이스의 더미 구현체입니다.
 */
class NoOpAppInitializer : AppInitializer {

    /**
     * 아무 작업도 수행하지 않습니다.
     */
    override fun initialize(application: Application) {
        // 아무 작업도 하지 않습니다.
    }
}
