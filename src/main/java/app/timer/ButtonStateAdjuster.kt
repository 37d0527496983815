/*
 * Counts down a receipt button's wait. The elapsed seconds are subtracted from the button's
 * waiting timer. The button's title and enabled flag are then rewritten to show the remaining time
 * or to allow receiving right away.
 */
package app.timer

import app.reception.ui.ButtonState2.LabeledButtonState
import app.reception.ui.ReceptionButtons

class ButtonStateAdjuster {

    /**
     * Checks the left, right, then single button, and adjusts only the first one that is a
     * Receipt; any other state is returned unchanged.
     */
    fun applyElapsed(buttonType: ReceptionButtons, elapsed: Int): ReceptionButtons {
        return when {
            buttonType.leftButton is LabeledButtonState.Receipt -> {
                val item = buttonType.leftButton
                // For example, a waitingTimer of 90 with 30 elapsed leaves 60, shown as "01:00 후
                // 접수".
                val newItem = adjustTimer(item, item.waitingTimer - elapsed)
                buttonType.copy(leftButton = newItem)
            }

            buttonType.rightButton is LabeledButtonState.Receipt -> {
                val item = buttonType.rightButton
                val newItem = adjustTimer(item, item.waitingTimer - elapsed)
                buttonType.copy(rightButton = newItem)
            }

            buttonType.oneButton is LabeledButtonState.Receipt -> {
                val item = buttonType.oneButton
                val newItem = adjustTimer(item, item.waitingTimer - elapsed)
                buttonType.copy(oneButton = newItem)
            }

            else -> buttonType
        }
    }

    private fun adjustTimer(
        item: LabeledButtonState.Receipt,
        elapsed: Int
    ): LabeledButtonState.Receipt {
        return when {
            // A waitingTimer of -1 leaves the item untouched; positive remaining time disables the
            // button, and zero or less enables it.
            item.isRealReceipt && item.waitingTimer != -1 && elapsed > 0 -> {
                item.copy(
                    title = formatTime(elapsed) + " 후 접수",
                    enabled = false
                )
            }

            item.isRealReceipt && item.waitingTimer != -1 && elapsed <= 0 -> {
                item.copy(title = "바로접수", enabled = true)
            }

            else -> item
        }
    }
}
