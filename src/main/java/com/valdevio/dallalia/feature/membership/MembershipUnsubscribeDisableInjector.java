package com.valdevio.dallalia.feature.membership;

/**
 * Implemented by the application's component: fills the unsubscribe-disabled screen's fields.
 */
public interface MembershipUnsubscribeDisableInjector {
    void injectMembershipUnsubscribeDisableActivity(MembershipUnsubscribeDisableActivity activity);
}
