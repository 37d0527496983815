package textformat

/**
 * The last [count] characters of a card number as Toss returns it (already masked, e.g.
 * "43301234****123*"), shown in brackets after the card company.
 */
fun tossCardNumPart(cardNum: String, count: Int): String = cardNum.takeLast(count)

/**
 * The last [count] digits of a card number as Kakao Pay returns it, with its separators dropped.
 */
fun kakaoCardNumPart(cardNum: String, count: Int): String =
    cardNum.filter { it != '-' && it != ' ' }.takeLast(count)
