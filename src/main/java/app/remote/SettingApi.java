/*
 * Combines network calls with plain synchronous methods. clearLocalSettings, getPushToken and
 * setPushToken return immediately, with no continuation or Rx type. Push settings use RxJava
 * Single or Completable, and agreements use the suspend convention.
 */
package app.remote;

import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity;
import com.valdevio.dallalia.shared.model.setting.ADPushEntity;
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity;
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import kotlin.coroutines.Continuation;

/**
 * 설정 관련 API
 * - 푸시 수신 설정, 광고/마케팅 동의, 동의 정책
 */
public interface SettingApi {
    void clearLocalSettings();
    Object getMarketingAgreement(Continuation continuation);
    Single getPushSettings();
    /**
     * A synchronous getter paired with setPushToken.
     */
    String getPushToken();
    Object getUserSettings(Continuation continuation);
    void setPushToken(String token);
    Object updateAdPushSetting(ADPushEntity.Request request, Continuation continuation);
    /**
     * The Completable reports only success or error.
     */
    Completable updatePushSetting(PushSettingEntity.Request.DdocdocPushEntity entity);
    Object updateMarketingAgreement(MarketingAgreeEntity.Request request, Continuation continuation);
    Object agreeToPolicy(AgreementPolicyEntity policy, Continuation continuation);
}
