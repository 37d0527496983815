/*
 * Tries up to three factory calls in turn. Only AbstractMethodError moves on to the next one;
 * other exceptions propagate, and the last call gets only the Java class, not the extras.
 */
package lifecycle.viewmodel

import androidx.lifecycle.d0_2
import androidx.lifecycle.g0_2
import kotlin.reflect.KClass

// AbstractMethodError가 나면 다른 create 메서드로 차례로 대체 호출한다.
internal fun <T : d0_2> createViewModel(
    factory: g0_2.c_2,
    modelClass: KClass<T>,
    extras: CreationExtras,
): T {
    try {
        return factory.a(modelClass, extras)
    } catch (e: AbstractMethodError) {
        try {
            return factory.b(modelClass.java, extras)
        } catch (e: AbstractMethodError) {
            return factory.c(modelClass.java)
        }
    }
}
