/*
 * CommunityWebContainerFragmentBase.inject casts its component to this type and passes the
 * fragment.
 */
package app.ui.dialog;

public interface ContainerFragmentInjector {
    void injectFragment(KeywordsDialogFragment keywordsDialogFragment);
}
