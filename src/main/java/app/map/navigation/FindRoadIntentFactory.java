package app.map.navigation;

import android.content.Context;
import android.content.Intent;

import com.valdevio.dallalia.feature.map.navigation.payload.FindRoadPayload;

/**
 * 길찾기 화면으로 이동하는 Intent 팩토리 계약.
 */
public interface FindRoadIntentFactory
{
    /**
     * 페이로드 없이 길찾기 화면 Intent 를 만든다.
     *
     * @param context 생성 컨텍스트
     * @return 길찾기 화면 Intent
     */
    Intent createDefaultFindRoadIntent(Context context);

    /**
     * 페이로드를 담은 길찾기 화면 Intent 를 만든다.
     *
     * @param context 생성 컨텍스트
     * @param payload 전달할 페이로드
     * @return 길찾기 화면 Intent
     */
    Intent createFindRoadIntent(Context context, FindRoadPayload payload);
}
