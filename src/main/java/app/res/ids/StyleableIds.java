/*
 * Holds attribute indices and attribute-id arrays for styleable lookups. Each index is meant as a
 * position within a styleable array, so its value must stay below that array's length. All fields
 * are public, static and non-final, and the arrays themselves are mutable, so any code can change
 * them at runtime.
 */
package app.res.ids;

public abstract class StyleableIds {
    // Attribute indices into the styleable arrays below.
    public static int CardView_padding = 12;
    /**
     * Together with CardView_padding, this uses positions 12 and 13, so the array it is read
     * against needs at least 14 entries.
     */
    public static int CardView_radius = 13;

    /**
     * ChipGroup indices run contiguously from 1 to 6, leaving position 0 unnamed.
     */
    public static int ChipGroup_single = 1;
    public static int ChipGroup_multi = 2;
    public static int ChipGroup_spacing = 3;
    public static int ChipGroup_gap = 4;
    public static int ChipGroup_columns = 5;
    public static int ChipGroup_rows = 6;

    /**
     * ChipItem indices run contiguously from 2 to 11. Positions 0 and 1 have no name here.
     */
    public static int ChipItem_start = 2;
    public static int ChipItem_end = 3;
    public static int ChipItem_icon = 4;
    public static int ChipItem_label = 5;
    public static int ChipItem_check = 6;
    public static int ChipItem_badge = 7;
    public static int ChipItem_tint = 8;
    public static int ChipItem_state = 9;
    public static int ChipItem_border = 10;
    public static int ChipItem_shape = 11;

    /**
     * Position 0, which is valid for any non-empty array.
     */
    public static int unusedIndex = 0;

    // Styleable attribute id arrays.
    public static int[] ColorStateAttrs = new int[]{
            16843173,
            16843551,
            16844359,
            2130968625,
            2130969507
    };

    /**
     * ButtonAttrs has two entries, so only indices 0 and 1 are in range for it.
     */
    public static int[] ButtonAttrs = new int[]{
            2130969506,
            2130970096
    };

    /**
     * FrameAttrs has seven entries, so valid indices are 0 to 6.
     */
    public static int[] FrameAttrs = new int[]{
            16842931,
            2130969523,
            2130969524,
            2130969525,
            2130969577,
            2130969591,
            2130969592
    };

    public static int[] ImageAttrs = new int[]{
            2130969382,
            2130969383,
            2130969384,
            2130969385,
            2130969386,
            2130969387,
            2130969388
    };

    /**
     * TextAttrs has ten entries, so valid indices are 0 to 9.
     */
    public static int[] TextAttrs = new int[]{
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130969380,
            2130969389,
            2130969390,
            2130969391,
            2130970316
    };

    public static int[] ViewAttrs = new int[]{
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };

    /**
     * LayoutAttrs starts with the same id as ColorStateAttrs, so that attribute sits at position 0
     * in both arrays.
     */
    public static int[] LayoutAttrs = new int[]{
            16843173,
            16844052
    };

    public static int[] ProgressAttrs = new int[]{
            2130968623,
            2130969108,
            2130969109,
            2130969896,
            2130969975,
            2130969976,
            2130970330
    };

    /**
     * ScrollAttrs has fourteen entries, so valid indices are 0 to 13.
     */
    public static int[] ScrollAttrs = new int[]{
            16842996,
            16842997,
            16842998,
            16842999,
            16843000,
            16843001,
            16843002,
            2130969528,
            2130969529,
            2130969530,
            2130969590,
            2130969600,
            2130969601,
            2130969602
    };
}
