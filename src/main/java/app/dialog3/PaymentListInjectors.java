/*
 * Static setters write injected collaborators straight into PaymentListActivity fields, with no
 * checks. setPresenterFactory stores a SnackBarController into snackBarHandler.
 */
package app.dialog3;

import com.valdevio.dallalia.feature.payment.PaymentListActivity;

import app.core.SnackBarController;

public abstract class PaymentListInjectors {

    public static void setNavigator(PaymentListActivity target, PaymentNavigator compatInterface) {
        target.paymentCompatInterface = compatInterface;
    }

    public static void setPresenterFactory(PaymentListActivity target, SnackBarController handler) {
        target.snackBarHandler = handler;
    }
}
