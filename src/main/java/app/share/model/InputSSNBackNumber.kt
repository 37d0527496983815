/*
 * Models a keypad for entering the back part of a social security number. State holds visibility,
 * the pad keys, the latest input position and a seven-slot character buffer, and
 * SideEffect.SendToResult hands the entered characters on. Generated data class members compare
 * arrays by reference, so the classes holding a CharArray override equals and hashCode to use the
 * array contents.
 */
package app.share.model

sealed class InputSSNBackNumber {
    sealed class SideEffect : InputSSNBackNumber() {
        /**
         * Equality needs the exact SendToResult class and the same characters in order, and
         * hashCode uses the same content so the two stay consistent.
         */
        data class SendToResult(val value: CharArray) : SideEffect() {
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other?.javaClass != SendToResult::class.java) return false

                other as SendToResult

                if (!value.contentEquals(other.value)) return false

                return true
            }

            override fun hashCode(): Int {
                return value.contentHashCode()
            }
        }
    }

    /**
     * copy() passes the same inputItems array to the new State, so writing into it in place
     * changes every state that shares it.
     */
    data class State(
        val isShown: Boolean = false,
        val padItems: List<PadItem> = emptyList(),
        val latestInputPosition: Int = 0,
        val inputItems: CharArray = CharArray(7),
    ) : InputSSNBackNumber() {

        // The input digits are compared by content, not by array reference.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other?.javaClass != State::class.java) return false

            other as State

            if (isShown != other.isShown) return false
            if (padItems != other.padItems) return false
            if (latestInputPosition != other.latestInputPosition) return false
            if (!inputItems.contentEquals(other.inputItems)) return false

            return true
        }

        override fun hashCode(): Int {
            var result = isShown.hashCode()
            result = 31 * result + padItems.hashCode()
            result = 31 * result + latestInputPosition
            result = 31 * result + inputItems.contentHashCode()
            return result
        }

        /**
         * Equality by type and value lets the padItems list in State compare by content: two
         * NUMBER keys with value "3" are equal.
         */
        class PadItem(val type: PadItemType, val value: String) {

            enum class PadItemType {
                NUMBER,
                SHUFFLE,
                REMOVE
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is PadItem) return false

                if (type != other.type) return false
                if (value != other.value) return false

                return true
            }

            override fun hashCode(): Int {
                var result = type.hashCode()
                result = 31 * result + value.hashCode()
                return result
            }

            override fun toString(): String {
                return "PadItem(type=$type, value=$value)"
            }
        }
    }
}
