/*
 * Defines the events ActionProcessor emits. Update events replace the list or the checked name,
 * and the send event carries the chosen user out. FilterState holds the item list, and each Item
 * maps its familyType string to an optional drawable.
 */
package app.viewmodel

import res.R

sealed interface FilterEvent {

    sealed interface UpdateEvent : FilterEvent {
        data class UpdateItems(val items: List<FilterState.Item>) : UpdateEvent
        data class UpdateCheckedItem(val userName: String) : UpdateEvent
    }

    sealed interface SendToFilterEvent : FilterEvent {
        /**
         * userId is whatever the submit action passed, except that the session's own id arrives as
         * "None".
         */
        data class SendToFilterResult(val userId: String?, val userName: String): SendToFilterEvent
    }

    data class FilterState(
        val items: List<Item> = emptyList()
    ) {
        /**
         * userId defaults to null, which the first entry built by ActionProcessor relies on since
         * it never sets one.
         */
        data class Item(
            val name: String,
            val familyType: String,
            val isSelected: Boolean = false,
            val userId: String?=null
        ){
            /**
             * Matches familyType to RelationType ignoring case, so "myself" and "MYSELF" both give
             * my_self. Any other type, NONE included, has no label and gives null.
             */
            fun getFamilyTypeLabelResId(): Int? {
                // A familyType of "" matches no constant, so that entry gets no label.
                val relationType = RelationType.entries.find { it.name.equals(familyType, ignoreCase = true) }
                return when (relationType) {
                    RelationType.MYSELF -> R.drawable.my_self
                    RelationType.CHILD -> R.drawable.child
                    RelationType.THIRD_PARTY -> R.drawable.third_party
                    RelationType.SENIOR -> R.drawable.seniorman
                    else -> {
                        null
                    }
                }
            }

            enum class RelationType {
                MYSELF, CHILD, THIRD_PARTY, SENIOR, NONE
            }
        }
    }
}
