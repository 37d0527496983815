package text

/** The text cut to maxLength characters, with "..." after it when it was longer. */
fun truncate(text: String, maxLength: Int): String =
    if (text.length > maxLength) text.take(maxLength) + "..." else text
