package reception4

/** A user event of a reception screen, handed to its middleware. */
interface UiEvent
