/*
 * Paint subclass whose four constructors optionally set flags and a PorterDuff transfer mode. It
 * ignores setTextLocales and keeps setAlpha within 0 to 255 on every platform level.
 */
package app.graphics;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import util.MathUtils;

public class AlphaClampPaint extends Paint {
    public AlphaClampPaint() {
    }

    public AlphaClampPaint(int flags) {
        super(flags);
    }

    public AlphaClampPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public AlphaClampPaint(int flags, PorterDuff.Mode mode) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * The empty body drops any locale list passed in.
     */
    @Override
    public void setTextLocales(LocaleList localeList) {
    }

    @Override
    public void setAlpha(int a) {
        if (Build.VERSION.SDK_INT < 30) {
            // Older platforms: write the clamped alpha into the color's top byte
            int color = getColor();
            // Example: a = 128 with color 0xFF123456 gives 0x80000000 | 0x123456 = 0x80123456; the
            // 0xFFFFFF mask keeps the RGB bytes.
            int i = MathUtils.clamp(a, 0, 255) << 24;
            setColor((16777215 & color) | i);
            return;
        }
        super.setAlpha(MathUtils.clamp(a, 0, 255));
    }
}
