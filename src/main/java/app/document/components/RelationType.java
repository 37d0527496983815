/*
 * Three relationship kinds, each with a Korean display label returned by getKrRelation. getEntries
 * returns a list of the constants built once from values().
 */
package app.document.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum RelationType {
    CHILD("자녀"),
    SENIOR("부모"),
    THIRD_PARTY("기타");

    private static final EnumEntries<RelationType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final String krRelation;

    RelationType(String krRelation) {
        this.krRelation = krRelation;
    }

    public static EnumEntries<RelationType> getEntries() {
        return $ENTRIES;
    }

    public final String getKrRelation() {
        return this.krRelation;
    }
}
