/*
 * Sends log events. Three calls are suspend-style, and recommendation clicks use an RxJava
 * Completable that carries no result.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.log.LogBannerEntity;
import com.valdevio.dallalia.shared.model.log.LogEventEntity;
import com.valdevio.dallalia.shared.model.log.RecommendClickEntity;

import io.reactivex.rxjava3.core.Completable;

import kotlin.coroutines.Continuation;

/**
 * 로그 전송 관련 API
 * - 배너, 이벤트, 추천 클릭 로그 전송
 */
public interface LogApi {
    Object sendEventLog(LogEventEntity.Request request, Continuation continuation);
    Completable  sendRecommendClick(RecommendClickEntity.Body body);
    /**
     * Impressions and clicks share the same request type, so only the method chosen tells the two
     * events apart.
     */
    Object sendBannerImpression(LogBannerEntity.Request request, Continuation continuation);
    Object sendBannerClick(LogBannerEntity.Request request, Continuation continuation);
}
