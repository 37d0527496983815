/*
 * Emits per-second ticks into an event flow that observers read through tickFlow. Each start
 * cancels the previous run, and stop cancels the current one.
 */
package app.timer

import app.flow.asEventFlow
import app.flow.mutableEventFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimerController {
    private val ticks = mutableEventFlow<Int>(1)
    val tickFlow = ticks.asEventFlow()
    private var job: Job? = null

    /**
     * A lastTick of -1 emits -1 once, and other negatives emit nothing. Otherwise it emits 0
     * through lastTick inclusive, so 3 gives four ticks one second apart.
     */
    fun startTicking(lastTick: Int) {
        job?.cancel()
        job = CoroutineScope(Dispatchers.Default).launch {
            when {
                lastTick == -1 -> {
                    ticks.emit(lastTick)
                }

                lastTick < 0 -> {
                    // do nothing
                }

                else -> {
                    (0..lastTick).forEach { tick ->
                        ticks.emit(tick)
                        delay(1000)
                    }
                }
            }
        }
    }

    fun stop() {
        job?.cancel()
    }
}
