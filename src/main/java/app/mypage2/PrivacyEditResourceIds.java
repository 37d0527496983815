/*
 * Holds one public static, non-final int that other code reads and may reassign.
 */
package app.mypage2;

public abstract class PrivacyEditResourceIds {
    public static int privacyEditLayoutId = 0x7f0c0037;
}
