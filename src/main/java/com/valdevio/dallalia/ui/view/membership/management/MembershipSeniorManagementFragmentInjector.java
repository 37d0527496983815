package com.valdevio.dallalia.ui.view.membership.management;

/**
 * Fills MembershipSeniorManagementFragment's injected fields; the app's component implements it and Hilt_MembershipSeniorManagementFragment calls it once.
 */
public interface MembershipSeniorManagementFragmentInjector {
    void injectMembershipSeniorManagementFragment(MembershipSeniorManagementFragment target);
}
