package v4

/**
 * The design-system button's emphasis: size (Small/Medium/Large) by letter (A/B/C). The attribute
 * emphasisLevel indexes values(), so the XML enum (attrs_buttons.xml) follows this order.
 */
enum class EmphasisLevel {
    SmallEmphasisLevelA,
    SmallEmphasisLevelB,
    SmallEmphasisLevelC,
    MediumEmphasisLevelA,
    MediumEmphasisLevelB,
    MediumEmphasisLevelC,
    LargeEmphasisLevelA,
    LargeEmphasisLevelB,
    LargeEmphasisLevelC,
}
