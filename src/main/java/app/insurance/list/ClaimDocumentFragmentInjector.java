/*
 * Single-method contract for a component to inject a ClaimDocumentFragment's fields.
 */
package app.insurance.list;

import com.valdevio.dallalia.ui.view.insurance.ClaimDocumentFragment;

public interface ClaimDocumentFragmentInjector {
    void injectDocumentFragment(ClaimDocumentFragment claimDocumentFragment);
}
