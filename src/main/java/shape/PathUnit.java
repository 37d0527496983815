/*
 * Defines the two constants PERCENT and INDEX for choosing a unit.
 */
package shape;

public enum PathUnit {
    PERCENT,
    INDEX,
}
