package com.valdevio.dallalia.ui.view.membership.management;

/**
 * Fills MembershipManagementContainerFragment's injected fields; the app's component implements it and Hilt_MembershipManagementContainerFragment calls it once.
 */
public interface MembershipManagementContainerFragmentInjector {
    void injectMembershipManagementContainerFragment(MembershipManagementContainerFragment target);
}
