/*
 * Holds static setters that each write one supplied object into a field of the application object,
 * one method per field, so these assignments live outside the application class. Go by the field
 * each body assigns, not by the method name. For instance, injectAppInitializer stores its
 * AppInitializer into developerShakeManager, and injectAnalyticsCallbacks stores a MutateHandler
 * into developerToolManager.
 */
package app.di;

import com.valdevio.dallalia.DdocdocApplication;

import app.chat.ChatService;

import app.analytics.AppInitializer;

import devtools.MutateHandler;

import device.DeviceIdInitializer;

import app.analytics2.EventTracker;

public abstract class ApplicationInjector {
    public static void injectChatService(DdocdocApplication injectedObject, ChatService value) {
        injectedObject.channelIoManager = value;
    }

    public static void injectAppInitializer(DdocdocApplication injectedObject, AppInitializer value) {
        injectedObject.developerShakeManager = value;
    }

    public static void injectAnalyticsCallbacks(DdocdocApplication injectedObject, MutateHandler value) {
        injectedObject.developerToolManager = value;
    }

    public static void injectDeviceIdInitializer(DdocdocApplication injectedObject, DeviceIdInitializer value) {
        injectedObject.deviceManager = value;
    }

    public static void injectEventTracker(DdocdocApplication injectedObject, EventTracker value) {
        injectedObject.dfineryManager = value;
    }
}
