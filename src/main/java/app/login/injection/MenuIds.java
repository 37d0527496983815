/*
 * One integer id in a non-final public static field.
 */
package app.login.injection;

public abstract class MenuIds {
    public static int menu_feedback = 2131820558;
}
