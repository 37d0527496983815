package guide;

import com.valdevio.dallalia.ui.view.membership.web.MembershipGuideWebFragment;

/**
 * Fills MembershipGuideWebFragment's injected fields; the app's component implements it and Hilt_MembershipGuideWebFragment calls it once.
 */
public interface MembershipGuideComponent {
    void injectMembershipGuideWebFragment(MembershipGuideWebFragment target);
}
