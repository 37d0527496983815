/*
 * Monthly membership page for the pager, which inflates a fixed layout and holds no state.
 */
package app.ui.membership

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.R

class MonthlyMembershipFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passing false leaves attaching the view to the fragment framework.
        return inflater.inflate(R.layout.fragment_monthly_membership, container, false)
    }

}
