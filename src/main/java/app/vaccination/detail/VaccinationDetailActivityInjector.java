package app.vaccination.detail;

import com.valdevio.dallalia.feature.childScheduleCare.vaccination.detail.VaccinationDetailActivity;

/**
 * {@link VaccinationDetailActivity}에 필드 주입을 수행하는 컴포넌트 인터페이스.
 *
 * <p>{@link VaccinationDetailActivityBase#inject()}에서 생성된 컴포넌트를 이 인터페이스로
 * 캐스팅한 뒤 {@link #injectVaccinationDetailActivity(VaccinationDetailActivity)}를 호출한다.
 */
public interface VaccinationDetailActivityInjector
{
    /**
     * Activity 인스턴스에 주입 필드를 채운다.
     *
     * @param vaccinationDetailActivity 주입 대상 Activity
     */
    void injectVaccinationDetailActivity(VaccinationDetailActivity vaccinationDetailActivity);
}
