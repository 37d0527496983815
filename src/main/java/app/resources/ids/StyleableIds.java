/*
 * Static int arrays of attribute ids, one array per group, plus an index field left at its default
 * of 0. 16843173 appears in both borderAttrs and sizeAttrs, so the groups can share attributes.
 */
package app.resources.ids;

public abstract class StyleableIds {
    public static int index;
    public static int[] borderAttrs = {16843173, 16843551, 16844359, 2130968625, 2130969507};
    public static int[] colorAttrs = {2130969272};
    public static int[] layoutAttrs = {2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388};
    public static int[] paddingAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969380, 2130969389, 2130969390,
            2130969391, 2130970316};
    public static int[] shapeAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048,
            16844049, 16844050, 16844051};
    public static int[] sizeAttrs = {16843173, 16844052};
}
