/*
 * A hand-written view binding over the inflated root and its medicalRecordTabs strip.
 */
package app.medicalrecord

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.valdevio.dallalia.R

/** The view binding of fragment_my_medical_record: the tab's page strip over the page's container. */
class MyMedicalRecordBinding(private val rootView: View, val pageTabs: TabLayout) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater): MyMedicalRecordBinding {
            // Inflated with no parent, so the root's layout params are left for its container to
            // set.
            val root = inflater.inflate(R.layout.fragment_my_medical_record, null, false)
            // Throws at inflation if the layout lacks this id.
            return MyMedicalRecordBinding(root, root.requireViewById<TabLayout>(R.id.medicalRecordTabs))
        }
    }
}
