package com.valdevio.dallalia.ui.view.membership;

/**
 * Implemented by the application's component: fills the membership checker's fields (BaseActivity2's).
 */
public interface MembershipCheckerInjector {
    void injectMembershipCheckerActivity(MembershipCheckerActivity activity);
}
