package app.document.components

import androidx.compose.ui.text.AnnotatedString
import design.R

/**
 * What a paper card of the document box shows (HospitalPaper, CheckUpPaper; drawn by HospitalDocument and
 * CheckUpDocument): the members of DocumentPaper and its ProfileInfo.
 */
interface FamilyAddContract {
    val name: String
    val gender: String
    val imageUrl: String
    val isAnonymous: Boolean

    /** The avatar shown without a profile image: anonymous profiles get the neutral one, else it follows the gender. */
    val ageGroup: Int
        get() = if (imageUrl.isEmpty() && isAnonymous) R.drawable.ic_procedure
        else if (gender.equals("F", true)) R.drawable.ic_medical_case
        else if (gender.equals("M", true)) R.drawable.ic_stethoscope
        else R.drawable.ic_procedure

    val title: String
    val createdAt: String
    val url: String
    val isSubmitted: Boolean
    val category: String
    val description: AnnotatedString
    val isRequired: Boolean
    val subtitle: String
}
