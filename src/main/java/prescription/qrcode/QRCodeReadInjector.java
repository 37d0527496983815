/*
 * Declares the one injection entry point, which QRCodeReadBaseActivity.inject calls with the
 * concrete activity.
 */
package prescription.qrcode;

import com.valdevio.dallalia.prescription.qrcode.QRCodeReadActivity;

public interface QRCodeReadInjector {
    void injectActivity(QRCodeReadActivity qRCodeReadActivity);
}
