package unsubscribe;

import com.valdevio.dallalia.ui.view.membership.unsubscribe.MembershipUnsubscribeFragment;

/**
 * Fills MembershipUnsubscribeFragment's injected fields; the app's component implements it and Hilt_MembershipUnsubscribeFragment calls it once.
 */
public interface MembershipUnsubscribeComponent {
    void injectMembershipUnsubscribeFragment(MembershipUnsubscribeFragment target);
}
