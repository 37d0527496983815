/*
 * Holds one static p_2, built by c_2.c from the key 879664962 and CloseButtonContent.instance, and
 * returns it from the getter.
 */
package app.document.password;

import J0.c_2;

import Zp.p_2;

public final class PasswordScreenComposables {
    public static final PasswordScreenComposables instance = new PasswordScreenComposables();
    public static p_2 lambda1 = c_2.c(879664962, false, CloseButtonContent.instance);

    public final p_2 getCloseButtonContent() {
        return lambda1;
    }
}
