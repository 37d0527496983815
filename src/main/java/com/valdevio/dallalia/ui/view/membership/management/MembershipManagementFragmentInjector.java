package com.valdevio.dallalia.ui.view.membership.management;

/**
 * Fills MembershipManagementFragment's injected fields; the app's component implements it and Hilt_MembershipManagementFragment calls it once.
 */
public interface MembershipManagementFragmentInjector {
    void injectMembershipManagementFragment(MembershipManagementFragment target);
}
