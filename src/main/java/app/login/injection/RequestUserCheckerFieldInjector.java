/*
 * Static setters that write a KakaoLoginManager and a UserNavigation into public fields of a
 * RequestUserCheckerActivity, one field per call, with no null check.
 */
package app.login.injection;

import app.navigation.UserNavigation;

import com.valdevio.dallalia.feature.login.RequestUserCheckerActivity;
import com.valdevio.dallalia.manager.login.kakao.KakaoLoginManager;

public abstract class RequestUserCheckerFieldInjector {
    public static void injectKakaoLoginManager(
            RequestUserCheckerActivity request, KakaoLoginManager manager) {
        request.kakaoLoginManager = manager;
    }

    public static void injectErrorHandler(
            RequestUserCheckerActivity request, UserNavigation handler) {
        request.userNavigation = handler;
    }
}
