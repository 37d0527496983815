package app.chart2;

import com.valdevio.dallalia.feature.growth.chart.model.Viewport;

/**
 * 차트 뷰포트 애니메이션 인터페이스
 * <p>
 * 차트의 보이는 영역(viewport)을 전환하기 위한 애니메이션 인터페이스
 */
public interface ViewportAnimator {

    /**
     * 리스너를 등록합니다.
     *
     * @param listener 등록할 리스너
     */
    void addListener(ViewportListener listener);

    /**
     * 뷰포트를 전환합니다.
     *
     * @param startViewport    시작 뷰포트
     * @param endViewport      종료 뷰포트
     * @param durationMillis   전환 시간 (ms)
     */
    void transitionWithDuration(Viewport startViewport, Viewport endViewport, long durationMillis);

    /**
     * 뷰포트를 전환합니다.
     *
     * @param startViewport 시작 뷰포트
     * @param endViewport   종료 뷰포트
     */
    void transition(Viewport startViewport, Viewport endViewport);

    /**
     * 현재 애니메이션을 취소합니다.
     */
    void cancel();

}
