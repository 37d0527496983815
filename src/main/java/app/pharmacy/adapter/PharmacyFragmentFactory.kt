/*
 * Chooses which favorites fragment to show from whether the given list holds any items.
 */
package app.pharmacy.adapter

import androidx.fragment.app.Fragment
import app.hospital.favorite.FavoriteHospitalFragment
import app.hospital.favorite.HospitalFavoriteFragment

class PharmacyFragmentFactory {
    fun createFragment(items: List<Any>): Fragment {
        // Only emptiness matters; the items' contents and types are never inspected.
        return if(items.isEmpty())
            FavoriteHospitalFragment.newInstance() else
                HospitalFavoriteFragment.newInstance()
    }
}
