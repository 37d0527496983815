/*
 * Static setters that write dependencies straight into fields of a CustomFcmService instance. The
 * setter names differ from the fields they fill: setChatService writes channelIoManager and
 * setSettingsStore writes cloudMessagingManager.
 */
package app.inject.fcm;

import com.valdevio.dallalia.domain.usecase.setting.AllowedADPushLocalPreferenceUseCase;
import com.valdevio.dallalia.service.CustomFcmService;

import app.chat.ChatService;
import app.settings.NotificationRepository;

public abstract class FcmServiceFieldInjector {
    public static void setAllowedAdPushUseCase(CustomFcmService instance, AllowedADPushLocalPreferenceUseCase allowedADPushLocalPreferenceUseCase) {
        instance.allowedADPushLocalPreferenceUseCase = allowedADPushLocalPreferenceUseCase;
    }

    public static void setChatService(CustomFcmService instance, ChatService channelIoManager) {
        instance.channelIoManager = channelIoManager;
    }

    public static void setSettingsStore(CustomFcmService instance, NotificationRepository cloudMessagingManager) {
        instance.cloudMessagingManager = cloudMessagingManager;
    }
}
