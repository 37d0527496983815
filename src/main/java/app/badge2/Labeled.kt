package app.badge2

/**
 * badges is typed loosely (List<*>), so the element type goes unchecked.
 */
interface Labeled {
    val id: String
    val title: String
    val badges: List<*>
}
