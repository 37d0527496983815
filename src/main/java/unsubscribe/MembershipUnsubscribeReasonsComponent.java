package unsubscribe;

import com.valdevio.dallalia.ui.view.membership.unsubscribe.MembershipUnsubscribeReasonsFragment;

/**
 * Fills MembershipUnsubscribeReasonsFragment's injected fields; the app's component implements it and Hilt_MembershipUnsubscribeReasonsFragment calls it once.
 */
public interface MembershipUnsubscribeReasonsComponent {
    void injectMembershipUnsubscribeReasonsFragment(MembershipUnsubscribeReasonsFragment target);
}
