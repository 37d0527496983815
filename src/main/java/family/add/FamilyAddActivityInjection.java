/*
 * injectViewModel stores the given IntentFactory in the activity's compatInterface field with a
 * direct write; the value is not checked.
 */
package family.add;

import app.navigation6.IntentFactory;

import com.valdevio.dallalia.feature.user.family.add.FamilyAddActivity;

public abstract class FamilyAddActivityInjection {
    public static void injectViewModel(FamilyAddActivity familyAddActivity, IntentFactory intentFactory) {
        familyAddActivity.compatInterface = intentFactory;
    }
}
