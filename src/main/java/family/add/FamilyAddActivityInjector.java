/*
 * FamilyAddActivityBase.inject casts its component to this type and passes the activity.
 */
package family.add;

import com.valdevio.dallalia.feature.user.family.add.FamilyAddActivity;

public interface FamilyAddActivityInjector {
    void injectActivity(FamilyAddActivity familyAddActivity);
}
