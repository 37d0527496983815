/*
 * CommunityWebActivityBase.inject casts its component to this type and hands over the container
 * activity.
 */
package app.ui.dialog;

import com.valdevio.dallalia.feature.community.web.CommunityWebContainerActivity;

public interface CommunityWebActivityInjector {
    void injectActivity(CommunityWebContainerActivity keywordsDialogActivity);
}
