package intelligence

/**
 * Sealed, singleton cases: a when over Event is exhaustive without else.
 */
sealed class Event {
    object EventOne : Event()
    object EventTwo : Event()
    object EventThree : Event()
    object EventFour : Event()
    object EventFive : Event()
    object EventSix : Event()
    object EventSeven : Event()
    object EventEight : Event()
    object EventNine : Event()
    object EventTen : Event()
    object EventEleven : Event()
    object EventTwelve : Event()
}
