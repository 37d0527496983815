package progress

/** A pager position as the progress bar's value: page n (from 0) fills n + 1 steps of the bar, whose max is the page count. */
fun Int.toProgress(): Int = this + 1
