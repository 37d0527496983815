/*
 * Static setter that stores an EventTracker into an AddFamilyMemberFragment's public
 * dfineryManager field.
 */
package app.family.validation;

import com.valdevio.dallalia.ui.view.family.AddFamilyMemberFragment;

import app.analytics2.EventTracker;

public abstract class AddFamilyMemberBindings {
    public static void setPresenter(AddFamilyMemberFragment fragment, EventTracker presenter) {
        fragment.dfineryManager = presenter;
    }
}
