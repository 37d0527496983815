/*
 * Declares the call that BaseHospitalDetailActivity.inject makes to fill in a
 * HospitalDetailContainerActivity.
 */
package app.hospital.injection;

import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailContainerActivity;

public interface HospitalDetailActivityInjector {

  void injectActivity(HospitalDetailContainerActivity activity);
}
