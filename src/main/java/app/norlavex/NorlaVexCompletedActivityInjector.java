/*
 * Contract for filling a NorlaVexCompletedActivity; the activity base casts its generated
 * component to this type.
 */
package app.norlavex;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexCompletedActivity;

public interface NorlaVexCompletedActivityInjector {
    void injectActivity(NorlaVexCompletedActivity norlaVexCompletedActivity);
}
