/*
 * CommunityWebFragmentBase.inject casts its component to this type and hands over the fragment.
 */
package app.ui.dialog;

import com.valdevio.dallalia.feature.community.web.CommunityWebFragment;

public interface CommunityWebFragmentInjector {
    void injectFragment(CommunityWebFragment keywordsDialogWebFragment);
}
