/*
 * Three marker shapes, also exposed as a Kotlin EnumEntries list that is built once from values().
 */
package app.chart.model;

public enum ChartShape {
    CIRCLE,
    SQUARE,
    DIAMOND;

    private static final kotlin.enums.EnumEntries<ChartShape> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<ChartShape> getEntries() {
        return $ENTRIES;
    }
}
