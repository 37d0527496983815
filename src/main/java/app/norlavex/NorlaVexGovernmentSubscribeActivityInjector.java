/*
 * Contract for filling a NorlaVexGovernmentSubscribeActivity; its activity base casts the
 * generated component to this interface.
 */
package app.norlavex;

import com.valdevio.dallalia.feature.childScheduleCare.norlaVex.NorlaVexGovernmentSubscribeActivity;

public interface NorlaVexGovernmentSubscribeActivityInjector {
    void injectActivity(NorlaVexGovernmentSubscribeActivity norlaVexGovernmentSubscribeActivity);
}
