/*
 * The injection entry point; FindRoadBaseActivity casts its generated component to this type
 * before injecting the activity.
 */
package map.find.injection;

import com.valdevio.dallalia.feature.map.find.FindRoadActivity;

public interface FindRoadActivityInjector {

    void injectActivity(FindRoadActivity activity);
}
