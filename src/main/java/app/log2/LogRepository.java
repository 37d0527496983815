package app.log2;

import kotlin.coroutines.Continuation;

import com.valdevio.dallalia.shared.model.log.LogBannerEntity;
import com.valdevio.dallalia.shared.model.log.LogEventEntity;
import com.valdevio.dallalia.shared.model.log.RecommendClickEntity;

import io.reactivex.rxjava3.core.Completable;

/**
 * 로그 전송 전용 레포지토리
 */
public interface LogRepository {

    // =========================
    // 배너 로그
    // =========================
    Object sendBannerLog(LogBannerEntity.Request request, Continuation continuation);

    // =========================
    // 배너 클릭 로그
    // =========================
    Object sendBannerClickLog(LogBannerEntity.Request request, Continuation continuation);

    // =========================
    // 이벤트 로그
    // =========================
    Object sendEventLog(LogEventEntity.Request request, Continuation continuation);

    // =========================
    // 추천 클릭 로그
    // =========================
    Completable sendRecommendClick(RecommendClickEntity.Body body);

}
