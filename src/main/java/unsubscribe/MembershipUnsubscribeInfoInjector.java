package unsubscribe;

import com.valdevio.dallalia.feature.membership.unsubscribe.info.MembershipUnsubscribeInfoActivity;

/**
 * The activity base casts generatedComponent() to this type, so that object must implement it.
 */
public interface MembershipUnsubscribeInfoInjector {
    void injectMembershipUnsubscribeInfoActivity(MembershipUnsubscribeInfoActivity activity);
}
