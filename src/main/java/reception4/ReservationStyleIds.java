/*
 * Integer style identifiers held in public static fields. The fields are not final, so callers
 * read them at run time instead of inlining constants, and any code can reassign them.
 */
package reception4;

public abstract class ReservationStyleIds {
    public static int styleBase = 2131886129;
    public static int styleButton = 2131887457;
    public static int styleCaption = 2131887458;
    public static int styleDialog = 2131887516;
    public static int styleHeader = 2131887518;
    public static int styleInput = 2131887519;
    public static int styleLabel = 2131887751;
    public static int styleMessage = 2131887779;
    public static int styleNotice = 2131887783;
    public static int styleTitle = 2131887821;
    public static int styleToolbar = 2131887822;
}
