/*
 * Injection entry point that BaseBindingActivity casts its generated component to.
 */
package visited;

import com.valdevio.dallalia.feature.hospital.visit.VisitedHospitalActivity;

public interface VisitedHospitalActivityInjector {

  void injectVisitedHospitalActivity(VisitedHospitalActivity activity);
}
