package family.add

import family.add.FamilyAddContract.State.FamilyForm as FamilyForm2

/**
 * Per-index lookup that returns null for every row.
 */
class ItemLookup(
    private val items: List<FamilyForm2>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The items carry no content type.
        items[index]
        return null
    }
}
