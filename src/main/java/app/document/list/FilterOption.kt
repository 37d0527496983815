/*
 * Models filter choices as a closed set of serializable data classes: a family carrying its type,
 * a single user, and an all-targets entry, each overriding the abstract id, name and checked flag.
 */
package app.document.list

import java.io.Serializable

sealed class FilterOption(
    private val optionId: String,
    private val optionName: String,
    private val optionChecked: Boolean
) : Serializable {

    abstract val id: String
    abstract val name: String
    abstract val isChecked: Boolean

    data class Family(
        override val id: String,
        override val name: String,
        val familyType: String,
        override val isChecked: Boolean,
    ) : FilterOption(id, name, isChecked)

    data class User(
        override val id: String,
        override val name: String,
        override val isChecked: Boolean,
    ) : FilterOption(id, name, isChecked)

    data class All(
        override val id: String,
        override val name: String,
        override val isChecked: Boolean,
    ) : FilterOption(id, name, isChecked)

    companion object {
        /**
         * getAll returns this one shared instance on every call, always unchecked; a checked entry
         * needs copy(isChecked = true).
         */
        private val allOption: All = All("ALL", "전체대상", false)
        fun getAll(): All = allOption
    }

}
