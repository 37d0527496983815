/*
 * Builds the fixed list of reception pages for a ViewPager: a user page chosen by isSenior, then
 * receipt, reservation calendar, payment and information pages, all created when the adapter is
 * constructed. getItem and getCount read that list, so positions 0 to 4 follow the order of the
 * add calls.
 */
package app.reception.ui2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter as K_2
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType
import com.valdevio.dallalia.ui.view.reception.information.ReceptionInformationFragment
import com.valdevio.dallalia.ui.view.reception.payment.ReceptionPaymentFragment
import com.valdevio.dallalia.ui.view.reception.receipt.section.ReceiptContainerFragment
import com.valdevio.dallalia.ui.view.reception.receipt.section.user.ReceptionSeniorUserFragment
import com.valdevio.dallalia.ui.view.reception.receipt.section.user.ReceptionUserFragment
import com.valdevio.dallalia.ui.view.reception.reservation.ReservationCalendarFragment

class ReceptionPagerAdapter(
    fm: FragmentManager,
    hospitalId: String,
    hospitalTitle: String,
    type: HospitalMedicalType,
    isSenior: Boolean
) : K_2(
    fm,
    1
) {

    /**
     * Fragments are made eagerly, so each position always returns the same instance; reordering
     * the add calls moves pages.
     */
    private val fragments = ArrayList<Fragment>().apply {

        // Only this first page differs between senior and regular users; the list always holds
        // five pages.
        if (isSenior) {
            add(ReceptionSeniorUserFragment.newInstance(type))
        } else {
            add(ReceptionUserFragment.createInstance(type))
        }

        add(
            ReceiptContainerFragment.newInstance(
                hospitalId,
                hospitalTitle,
                type
            )
        )

        add(ReservationCalendarFragment.newInstance())

        add(
            ReceptionPaymentFragment.newInstance(
                hospitalTitle,
                type
            )
        )

        add(
            ReceptionInformationFragment.newInstance(
                type,
                hospitalTitle
            )
        )

        notifyDataSetChanged()
    }

    /**
     * A position outside 0 to 4 throws IndexOutOfBoundsException.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size
}
