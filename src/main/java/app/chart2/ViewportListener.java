package app.chart2;

import java.util.EventListener;

/**
 * 뷰포트 전환 시작/종료 시 호출되는 콜백 리스너
 */
public interface ViewportListener extends EventListener {

    /**
     * 전환 시작 시 호출됩니다.
     */
    void onStart();

    /**
     * 전환 종료 시 호출됩니다.
     */
    void onEnd();

}
