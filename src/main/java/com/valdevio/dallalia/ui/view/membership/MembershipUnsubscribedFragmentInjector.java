package com.valdevio.dallalia.ui.view.membership;

/**
 * Fills MembershipUnsubscribedFragment's injected fields; the app's component implements it and Hilt_MembershipUnsubscribedFragment calls it once.
 */
public interface MembershipUnsubscribedFragmentInjector {
    void injectMembershipUnsubscribedFragment(MembershipUnsubscribedFragment target);
}
