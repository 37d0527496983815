/*
 * Adapts a hospital document record to FamilyAddContract, as the check-up record does. It also
 * adds the claimable amount to the category line and builds a styled description from the issued
 * papers text. All properties are getters recomputed from the constructor fields.
 */
package app.document.components

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import design.theme.AppColors

data class HospitalPaper(
    val receptionId: String,
    val isUser: Boolean,
    override val name: String,
    override val gender: String,
    override val imageUrl: String,
    override val title: String,
    override val createdAt: String = "",
    val amount: String,
    val papers: String, // 발급서류
    val buttonTitle: String = "모든 서류 다운로드",
    val isDecrypted: Boolean,
    val isValid: Boolean,
) : FamilyAddContract {
    override val isAnonymous: Boolean get() = isUser
    override val url: String get() = receptionId
    override val isSubmitted: Boolean
        get() = isValid
    override val category: String
        get() = "청구가능금액" + "  |  " + amount
    override val description: AnnotatedString
        get() = with(AnnotatedString.Builder()) {
            append("발급서류")
            addStyle(
                SpanStyle(
                    color = AppColors.text,
                    fontWeight = FontWeight.Bold
                ), 0, "발급서류".length
            )
            append(" | ")
            append(papers)
            // The span is measured from the end so that it covers exactly papers: with papers "AB"
            // the text is 4 label chars, 3 separator chars and 2 more, giving the range 7 to 9,
            // and the separator keeps the default style.
            addStyle(
                SpanStyle(
                    color = AppColors.text
                ), length - papers.length, length
            )
            toAnnotatedString()
        }
    override val isRequired: Boolean
        get() = isDecrypted
    override val subtitle: String
        get() = buttonTitle
}
