package app.analytics

import android.os.Bundle

/**
 * DeveloperLogger 인터페이스의 더미 구현체입니다.
 */
public class NoOpEventTracker : DeveloperLogger {
    /**
     * Both methods ignore their arguments, so every logged event is discarded.
     */
    public override fun logEvent(
        name: String,
        bundle: Bundle,
    ) {
        // 아무 동작도 하지 않습니다.
    }

    public override fun logEventWithParams(
        eventName: String,
        params: Map<String, Any?>?,
    ) {
        // 아무 동작도 하지 않습니다.
    }
}
