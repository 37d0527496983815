package com.valdevio.dallalia.ui.view.membership;

/**
 * Fills MembershipSignupFragment's injected fields; the app's component implements it and Hilt_MembershipSignupFragment calls it once.
 */
public interface MembershipSignupFragmentInjector {
    void injectMembershipSignupFragment(MembershipSignupFragment target);
}
