/*
 * Builds the pharmacy tab's FragmentResult, pairing a fragment with two tag strings chosen by
 * whether the item list is empty.
 */
package app.pharmacy.adapter

import app.navigation.FragmentResult
import app.hospital3.DrugStoreFavoriteFragment
import app.hospital3.PharmacyFavoriteFragment

class PharmacyTabConfigFactory {
    fun createTabConfig(items: List<Any>): FragmentResult {
        return if(items.isEmpty())
            // An empty list gets PharmacyFavoriteFragment; otherwise
            // DrugStoreFavoriteFragment.create() is used with the same two strings in swapped
            // order.
            FragmentResult(PharmacyFavoriteFragment.newInstance(),"PharmacyEmptyFragment","PharmacyFavoriteFragment") else
                FragmentResult(DrugStoreFavoriteFragment.create(),"PharmacyFavoriteFragment","PharmacyEmptyFragment")
    }
}
