package membership2;

import com.valdevio.dallalia.feature.membership.unsubscribe.finished.MembershipUnsubscribeFinishedActivity;

/**
 * The activity base casts generatedComponent() to this type, so that object must implement it.
 */
public interface MembershipUnsubscribeFinishedInjector {
    void injectMembershipUnsubscribeFinishedActivity(MembershipUnsubscribeFinishedActivity activity);
}
