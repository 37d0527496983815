package com.valdevio.dallalia.ui.view.membership.management;

/**
 * Fills the injected fields of a MembershipBaseActivityResultFragment page; the app's component implements it and the
 * base calls it once attached.
 */
public interface MembershipBaseActivityResultFragmentInjector {
    void injectMembershipBaseActivityResultFragment(MembershipBaseActivityResultFragment<?, ?> target);
}
