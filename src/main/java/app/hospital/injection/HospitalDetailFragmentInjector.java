/*
 * Declares the call that BaseHospitalDetailFragment.inject makes on a HospitalDetailFragment.
 */
package app.hospital.injection;

import com.valdevio.dallalia.feature.hospital.detail.HospitalDetailFragment;

public interface HospitalDetailFragmentInjector {

  void injectFragment(HospitalDetailFragment fragment);
}
