package base;

import com.valdevio.dallalia.ui.dialog.AppReviewDialogFragment;

/**
 * The component's injection of the app-review dialog; Hilt_AppReviewDialogFragment calls it once
 * the dialog is attached.
 */
public interface AppReviewDialogInjector {

    void injectAppReviewDialogFragment(AppReviewDialogFragment fragment);
}
