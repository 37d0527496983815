package com.valdevio.dallalia.ui.view.membership;

/**
 * Fills MembershipPaymentMethodWebViewFragment's injected fields; the app's component implements it and Hilt_MembershipPaymentMethodWebViewFragment calls it once.
 */
public interface MembershipPaymentMethodWebViewFragmentInjector {
    void injectMembershipPaymentMethodWebViewFragment(MembershipPaymentMethodWebViewFragment target);
}
