package base;

import com.valdevio.dallalia.ui.dialog.ReceptionPaymentListDialog;

/**
 * The component's injection of the reception's payment-method dialog; Hilt_ReceptionPaymentListDialog
 * calls it once the dialog is attached.
 */
public interface ReceptionPaymentListInjector {

    void injectReceptionPaymentListDialog(ReceptionPaymentListDialog dialog);
}
