package com.valdevio.dallalia.ui.view.membership;

/**
 * Fills MembershipSubscribeFinishedFragment's injected fields; the app's component implements it and Hilt_MembershipSubscribeFinishedFragment calls it once.
 */
public interface MembershipSubscribeFinishedFragmentInjector {
    void injectMembershipSubscribeFinishedFragment(MembershipSubscribeFinishedFragment target);
}
