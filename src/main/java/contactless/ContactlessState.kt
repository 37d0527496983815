/*
 * Holds the state for contactless options: a title text, a settings-list text, a document option
 * and a payment option. Both options are subclasses of a sealed selectable type. Each option
 * exposes a title and description and reports whether it can be selected in any way. The document
 * option combines two separate conditions. Every type offers an empty value with blank text and
 * every flag set to true.
 */
package contactless

data class ContactlessState(
    val telvoLinTitle: String,
    val neededSettingListText: String,
    val documentState: ContactlessSelectable.Document,
    val tossPaymentState: ContactlessSelectable.TossPayment
) {
    companion object {
        /**
         * Blank texts plus each option's empty value, so every selection and visibility flag
         * starts true.
         */
        val empty = ContactlessState(
            telvoLinTitle = "",
            neededSettingListText = "",
            documentState = ContactlessSelectable.Document.empty,
            tossPaymentState = ContactlessSelectable.TossPayment.empty
        )
    }

    /**
     * Subclasses pass their own title, description, selectable and visible values up to this
     * constructor.
     */
    sealed class ContactlessSelectable(
        private val baseTitle: String,
        private val baseDescription: String,
        private val baseSelectable: Boolean,
        private val baseVisible: Boolean
    ) {
        abstract val title: String
        abstract val description: String
        /**
         * Whether the option can be picked under any condition; each subclass decides how.
         */
        abstract fun isSelectableAny(): Boolean

        data class Document(
            override val title: String,
            override val description: String,
            val isSelectable: Boolean,
            val isVisible: Boolean,
            val isSelectableWithoutPassword: Boolean,
            val isSelectableWithoutDocumentSetting: Boolean
        ) : ContactlessSelectable(title, description, isSelectable, isVisible) {
            companion object {
                val empty = Document(
                    title = "",
                    description = "",
                    isSelectable = true,
                    isVisible = true,
                    isSelectableWithoutPassword = true,
                    isSelectableWithoutDocumentSetting = true
                )
            }

            /**
             * True when either condition allows it; isSelectable and isVisible are not consulted,
             * so isSelectable false with isSelectableWithoutPassword true still returns true.
             */
            override fun isSelectableAny(): Boolean =
                isSelectableWithoutPassword || isSelectableWithoutDocumentSetting
        }

        data class TossPayment(
            override val title: String,
            override val description: String,
            val isSelectable: Boolean,
            val isVisible: Boolean
        ) : ContactlessSelectable(title, description, isSelectable, isVisible) {
            companion object {
                val empty = TossPayment(
                    title = "",
                    description = "",
                    isSelectable = true,
                    isVisible = true
                )
            }

            /**
             * Payment has a single condition, so this mirrors isSelectable; isVisible does not
             * affect it.
             */
            override fun isSelectableAny(): Boolean = isSelectable
        }
    }
}
