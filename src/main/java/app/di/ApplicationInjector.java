package app.di;

import com.valdevio.dallalia.DdocdocApplication;

import app.chat.ChatService;

import app.analytics.AppInitializer;

import app.analytics.AnalyticsCallbacks;

import device.DeviceIdInitializer;

import app.analytics2.EventTracker;

/**
 * Static setters that write each value straight into a DdocdocApplication field, so those fields
 * must stay visible to this package. Each call overwrites the field with the value as given, null
 * included.
 */
public abstract class ApplicationInjector {
    public static void injectChatService(DdocdocApplication injectedObject, ChatService value) {
        injectedObject.chatService = value;
    }

    public static void injectAppInitializer(DdocdocApplication injectedObject, AppInitializer value) {
        injectedObject.appInitializer = value;
    }

    public static void injectAnalyticsCallbacks(DdocdocApplication injectedObject, AnalyticsCallbacks value) {
        injectedObject.analyticsCallbacks = value;
    }

    public static void injectDeviceIdInitializer(DdocdocApplication injectedObject, DeviceIdInitializer value) {
        injectedObject.deviceIdInitializer = value;
    }

    public static void injectEventTracker(DdocdocApplication injectedObject, EventTracker value) {
        injectedObject.eventTracker = value;
    }
}
