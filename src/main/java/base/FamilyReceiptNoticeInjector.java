package base;

import com.valdevio.dallalia.ui.dialog.FamilyReceiptNoticeDialog;

/**
 * Implemented by the application's component: fills FamilyReceiptNoticeDialog's fields when
 * Hilt_FamilyReceiptNoticeDialog attaches.
 */
public interface FamilyReceiptNoticeInjector {
    void injectFamilyReceiptNoticeDialog(FamilyReceiptNoticeDialog dialog);
}
