/*
 * Adapts a check-up result record to FamilyAddContract. Each contract property is a getter reading
 * a constructor field or a fixed string, so values follow the fields of any copy.
 */
package app.document.components

import androidx.compose.ui.text.AnnotatedString
import app.compose.extension.htmlToAnnotatedString

data class CheckUpPaper(
    val receptionId: String,
    override val name: String,
    override val gender: String,
    override val imageUrl: String,
    override val title: String,
    override val createdAt: String,
    val buttonTitle: String,
    val isDecrypted: Boolean,
    val isValid: Boolean,
    val isUser: Boolean
) : FamilyAddContract {
    override val isAnonymous: Boolean get() = isUser
    override val url: String get() = receptionId

    override val isSubmitted: Boolean
        get() = isValid

    override val category: String
        get() = "검진일자"
    /**
     * Converted from markup to styled text anew on each read, because this is a getter rather than
     * a stored value.
     */
    override val description: AnnotatedString
        get() = "비밀번호 변경으로 검진 결과지를 확인할 수 없습니다.".htmlToAnnotatedString()


    override val isRequired: Boolean
        get() = isDecrypted
    override val subtitle: String
        get() = buttonTitle
}
