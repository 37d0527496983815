package unsubscribe;

import com.valdevio.dallalia.feature.membership.unsubscribe.reason.MembershipUnsubscribeReasonActivity;

/**
 * The activity base casts generatedComponent() to this type, so that object must implement it.
 */
public interface MembershipUnsubscribeReasonInjector {
    void injectMembershipUnsubscribeReasonActivity(MembershipUnsubscribeReasonActivity activity);
}
