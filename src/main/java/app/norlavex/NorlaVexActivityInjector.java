/*
 * Contract for filling a NorlaVexActivity, cast from its generated component.
 */
package app.norlavex;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexActivity;

public interface NorlaVexActivityInjector {
    void injectActivity(NorlaVexActivity norlaVexActivity);
}
