package app.util

/**
 * Tells the screens opened with or without a parcelable argument apart: a screen that was handed
 * none (the inspection document opened from the document list by its paper id) is new.
 */
object FamilyParcelableHelper {
    fun isNew(parcelable: Any?): Boolean = parcelable == null
}
