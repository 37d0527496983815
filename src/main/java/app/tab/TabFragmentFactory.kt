package app.tab

import androidx.fragment.app.Fragment
import app.maintab.ScreenType2
import app.navigation.MedicalNavigator
import app.navigation4.HospitalNavigation
import app.prescription.navigation.PrescriptionNavigator
import com.valdevio.dallalia.ui.view.medical_record.NewMedicalRecordFragment

/**
 * The pages of the main screen's medical records tab (MyMedicalRecordFragment): the records list first
 * ([ScreenType2.Nothing]), then the [ScreenType2.MedicalTab] pages, each made by its part's navigator.
 */
class TabFragmentFactory(
    private val hospitalNavigation: HospitalNavigation,
    private val medicalNavigator: MedicalNavigator,
    private val prescriptionNavigator: PrescriptionNavigator,
) {
    val tabs: List<ScreenType2.ChildType> = listOf(ScreenType2.Nothing) + ScreenType2.MedicalTab.entries

    fun createFragment(tab: ScreenType2.ChildType): Fragment = when (tab) {
        ScreenType2.MedicalTab.HOSPITAL -> hospitalNavigation.createVisitFragment()
        ScreenType2.MedicalTab.PHARMACY -> medicalNavigator.createFragment()
        ScreenType2.MedicalTab.MEDICINE_MANAGEMENT -> prescriptionNavigator.createFragment()
        ScreenType2.Nothing -> NewMedicalRecordFragment()
    }
}
