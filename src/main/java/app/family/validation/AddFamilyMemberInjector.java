/*
 * Single-method contract for injecting dependencies into an AddFamilyMemberFragment instance.
 */
package app.family.validation;

import com.valdevio.dallalia.ui.view.family.AddFamilyMemberFragment;

public interface AddFamilyMemberInjector {
    void injectAddFamilyMember(AddFamilyMemberFragment addFamilyMemberFragment);
}
