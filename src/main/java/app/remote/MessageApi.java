/*
 * Declares message and notification calls. Settings go through RxJava Single, and everything else
 * is suspend-style.
 */
package app.remote;

import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import kotlin.coroutines.Continuation;

/**
 * 메시지 및 알림 관련 API
 */
public interface MessageApi {
    Object deleteMessage(String id, Continuation continuation);
    /**
     * The raw Map leaves the key and value types unchecked.
     */
    Single updateMessageSettings(Map settings);
    Single getMessageSettings();
    Object getNotificationList(String id, Continuation continuation);
    Object getUnreadCount(Continuation continuation);
    Object readMessage(String id, Continuation continuation);
}
