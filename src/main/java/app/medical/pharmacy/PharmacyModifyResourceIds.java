/*
 * Holds six public static int values; they are not final, so any code can reassign them, and later
 * reads see the change.
 */
package app.medical.pharmacy;

public abstract class PharmacyModifyResourceIds {
    public static int stringResource1 = 0x7f1205f5;
    public static int stringResource2 = 0x7f1205f6;
    public static int stringResource3 = 0x7f1205f8;
    public static int stringResource4 = 0x7f1205f9;
    public static int stringResource5 = 0x7f1205fa;
    public static int stringResource6 = 0x7f1205fb;
}
