/*
 * Declares suspend-style calls made at launch: integrity check, version, configuration, notice,
 * server status, splash image and terms.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.splash.IntegrityEntity;

import kotlin.coroutines.Continuation;

/**
 * 스플래시 및 앱 설정 API
 * - 앱 설정, 무결성 검사 등
 */
public interface SplashApi {
    Object checkIntegrity(IntegrityEntity.Request request, Continuation continuation);
    Object getAppVersion(Continuation continuation);
    Object getLaunchConfig(Continuation continuation);
    Object getNotice(String id, Continuation continuation);
    Object getServerStatus(Continuation continuation);
    Object getSplashImage(String id, Continuation continuation);
    Object getTermsAgreement(Continuation continuation);
    /**
     * The string, boolean and string arguments are positional.
     */
    Object updateAppConfig(String first, boolean flag, String second, Continuation continuation);
}
