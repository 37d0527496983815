/*
 * Immutable screen state that GrowthViewModel replaces through copy: the child's profile, an age
 * variant, an image and two button-visibility flags.
 */
package app.kids.growth

data class KidsGrowthManagementState(
    val id: String,
    val name: String,
    val birthdate: String,
    val gender: String,
    val age: Age,
    val image: Image,
    val registerGrowthButtonVisible: Boolean,
    val emptyRegisterGrowthButtonVisible: Boolean,
) {
    /**
     * Exactly three cases: Infant carrying dday, Kid carrying age, and Unset, which EMPTY uses.
     */
    sealed class Age {
        data class Infant(val dday: Int) : Age()
        data class Kid(val age: Int) : Age()
        object Unset : Age()
    }

    data class Image(val imageUrl: String?, val defaultImage: Int)

    companion object {
        /**
         * Initial state: empty strings, Unset age, an image with an empty (not null) imageUrl and
         * defaultImage 0, and both buttons hidden.
         */
        val EMPTY =
            KidsGrowthManagementState(
                id = "",
                name = "",
                birthdate = "",
                gender = "",
                age = KidsGrowthManagementState.Age.Unset,
                image = KidsGrowthManagementState.Image("", 0),
                registerGrowthButtonVisible = false,
                emptyRegisterGrowthButtonVisible = false,
            )
    }
}
