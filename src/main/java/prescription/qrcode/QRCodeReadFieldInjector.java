/*
 * Writes the injected PrescriptionNavigator into the navigation field of a QRCodeReadActivity; the
 * setter's name does not reflect that field.
 */
package prescription.qrcode;

import app.prescription.navigation.PrescriptionNavigator;

import com.valdevio.dallalia.prescription.qrcode.QRCodeReadActivity;

public abstract class QRCodeReadFieldInjector {
    public static void setErrorState(QRCodeReadActivity qRCodeReadActivity, PrescriptionNavigator prescriptionNavigator) {
        qRCodeReadActivity.navigation = prescriptionNavigator;
    }
}
