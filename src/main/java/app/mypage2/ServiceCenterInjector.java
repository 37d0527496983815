/*
 * Static setters that each store one dependency in a ServiceCenterActivity field: a
 * SplashConfigStore, a ChatService, an InternalWebNavigator and a SnackBarController. None checks
 * its argument, so a null passes straight into the field.
 */
package app.mypage2;

import app.chat.ChatService;

import com.valdevio.dallalia.feature.myPage.ServiceCenterActivity;

import app.config.SplashConfigStore;
import app.web.navigation.InternalWebNavigator;
import app.core.SnackBarController;

/**
 * Abstract with only static members; nothing needs an instance.
 */
public abstract class ServiceCenterInjector {
    public static void injectServiceCenterRepository(ServiceCenterActivity activity, SplashConfigStore store) {
        activity.appContextProvider = store;
    }

    public static void injectNoticeRepository(ServiceCenterActivity activity, ChatService service) {
        activity.channelIoManager = service;
    }

    public static void injectUserPreferences(ServiceCenterActivity activity, InternalWebNavigator navigator) {
        activity.coreNavigation = navigator;
    }

    public static void injectAppRepository(ServiceCenterActivity activity, SnackBarController controller) {
        activity.snackBarHandler = controller;
    }
}
