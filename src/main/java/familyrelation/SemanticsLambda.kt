/*
 * Receiver block that passes its receiver and the held measurer to A_2.a.
 */
package familyrelation

import N1.A_2
import N1.y_2
import o1.x_2

internal class SemanticsLambda(
    private val measurer: y_2
) : (x_2) -> Unit {
    override fun invoke(receiver: x_2) {
        A_2.a(receiver, measurer)
    }
}
