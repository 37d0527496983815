/*
 * Builds the rows of a Compose privacy and account editing screen. PrivacySection and
 * AccountSection each stack private section composables in a Column. Each section draws through
 * the shared SectionItem row and hands taps to a callback supplied by the caller. Data objects
 * decide what text each row shows, whether it is enabled, and whether some rows appear at all. The
 * file holds no state of its own beyond a remembered phone pattern and an interaction source.
 */
package dallalia.mypage.privacy

import account.edit.AddressSection as AddressSectionData
import account.edit.EmailSection as EmailSectionData
import account.edit.KakaoSection
import account.edit.NameSection as NameSectionData
import account.edit.PasswordChangeSection as PasswordChangeSectionData
import account.edit.PhoneSection as PhoneSectionData
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSLineButton
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.SelectionState
import app.mypage2.ServiceCenterResourceIds
import com.valdevio.dallalia.R
import design.theme.AppColors
import design.theme.AppTheme
import java.util.regex.Pattern

@Composable
private fun LogoutSection(onClick: () -> Unit) {
    // No title is passed, so SectionItem's empty default hides the title column and shows its
    // default trailing icon.
    SectionItem(description = "로그아웃", onClickItem = onClick)
    SectionItemDivider()
}

@Composable
private fun NameSection(data: NameSectionData, onClick: () -> Unit) {
    // When data.isEditable is false, SectionItem greys the description, ignores taps and skips
    // content, so the edit button is gated both here and inside SectionItem.
    SectionItem(
        title = "이름",
        description = data.description,
        enabled = data.isEditable,
        content = {
            if (data.isEditable) {
                DDSLineButton(
                    modifier = Modifier.defaultMinSize(1.dp, 1.dp),
                    text = "수정",
                    state = SelectionState.SELECTED,
                    size = CheckBoxPadding.CustomPadding(12.dp, 6.dp, 32.dp),
                    onClick = onClick
                )
            }
        },
        onClickItem = onClick
    )
    SectionItemDivider()
}

@Composable
private fun PasswordChangeSection(onClick: () -> Unit) {
    SectionItem(description = "비밀번호 재설정", onClickItem = onClick)
    SectionItemDivider()
}

@Composable
private fun PhoneSection(
    modifier: Modifier = Modifier,
    data: PhoneSectionData,
    onClick: () -> Unit,
) {

    // Keeping the compiled pattern in remembered state builds it once while this composable stays
    // in the composition, not on every recomposition.
    val phonePattern = remember { mutableStateOf(Pattern.compile("(\\d{3})(\\d{4})(\\d{4})")) }
    // Each run of 11 digits gets hyphens, e.g. "01012345678" becomes "010-1234-5678"; a 10-digit
    // or already hyphenated value has no match and is shown unchanged.
    val phoneNumber = phonePattern.value.matcher(data.description).replaceAll("$1-$2-$3")

    SectionItem(
        title = "전화번호",
        description = phoneNumber,
        content = {
            if (data.isCertification) {
                // The modifier parameter is applied to the button, not to the row.
                DDSLineButton(
                    modifier = modifier,
                    text = "인증완료",
                    state = SelectionState.SELECTED,
                    size = CheckBoxPadding.CustomPadding(12.dp, 6.dp, 32.dp),
                    onClick = onClick
                )
            } else {
                DDSYellowButton(
                    modifier = modifier,
                    text = "인증필요",
                    state = SelectionState.SELECTED,
                    size = CheckBoxPadding.CustomPadding(12.dp, 6.dp, 32.dp),
                    onClick = onClick
                )
            }
        },
        onClickItem = onClick,
    )
    SectionItemDivider()
}

@Composable
fun PrivacySection(
    name: NameSectionData,
    phone: PhoneSectionData,
    address: AddressSectionData,
    onClickNameSection: () -> Unit,
    onClickPhoneSection: () -> Unit,
    onClickAddressSection: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Name and phone end with item dividers, but the address row does not; the thick
        // SectionDivider closes the group instead.
        NameSection(name, onClickNameSection)
        PhoneSection(
            data = phone,
            onClick = onClickPhoneSection
        )
        AddressSection(address, onClickAddressSection)
        SectionDivider()
    }
}


@Composable
private fun AddressSection(
    data: AddressSectionData,
    onClick: () -> Unit
) {
    SectionItem(
        title = "주소",
        description = data.description,
        onClickItem = onClick,
    )
}

@Composable
private fun EmailSection(
    data: EmailSectionData,
    onClick: () -> Unit,
) {
    // No content is passed, so an editable email shows the default icon, while a non-editable one
    // shows greyed text with no icon and no tap.
    SectionItem(
        title = "이메일",
        description = data.description,
        enabled = data.isEditable,
        onClickItem = onClick,
    )
    SectionItemDivider()
}

@Composable
private fun ExpirationPeriodSection(
    onClick: () -> Unit,
) {
    SectionItem(
        description = "개인정보 유효기간 변경",
        onClickItem = onClick
    )
    SectionItemDivider()
}

@Composable
private fun KakaoConnectSection(
    onClick: () -> Unit,
) {
    // The connect button and the whole row share one callback, so tapping either does the same
    // thing.
    SectionItem(
        description = "카카오톡 연동",
        content = {
            DDSYellowButton(
                text = "연동하기",
                state = SelectionState.SELECTED,
                size = CheckBoxPadding.CustomPadding(12.dp, 6.dp, 32.dp),
                onClick = onClick
            )
        },
        onClickItem = onClick,
    )
    SectionItemDivider()
}

@Composable
fun AccountSection(
    email: EmailSectionData,
    kakao: KakaoSection,
    passwordChange: PasswordChangeSectionData,
    onClickEmailSection: () -> Unit,
    onClickKakaoSection: () -> Unit,
    onClickPasswordChangeSection: () -> Unit,
    onClickExpirationPeriodSection: () -> Unit,
    onClickLogoutSection: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        EmailSection(email, onClickEmailSection)
        // The Kakao row appears only while not connected and the password row only when visibility
        // is true; the expiration and logout rows are always shown.
        if (!kakao.isConnected) {
            KakaoConnectSection(onClick = onClickKakaoSection)
        }
        if(passwordChange.visibility) {
            PasswordChangeSection(onClick = onClickPasswordChangeSection)
        }
        ExpirationPeriodSection(onClickExpirationPeriodSection)
        LogoutSection(onClickLogoutSection)
    }
}

@Composable
private fun SectionDivider(modifier: Modifier = Modifier) {
    // This 10dp bar in the divider colour separates groups, unlike the thin inset
    // SectionItemDivider used between rows.
    HorizontalDivider(
        modifier = modifier,
        thickness = 10.dp,
        color = AppColors.divider,
    )
}

@Composable
private fun SectionItemDivider(modifier: Modifier = Modifier) {
    // The 16dp inset matches SectionItem's horizontal padding, so the line aligns with the row
    // contents.
    HorizontalDivider(
        modifier = modifier.padding(horizontal = 16.dp),
        color = AppColors.itemDivider,
    )
}

@Composable
fun SectionTitle(modifier: Modifier = Modifier, title: String) {
    Text(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 25.dp, end = 0.dp, bottom = 10.dp),
        text = title,
        style = AppTheme.typography.title,
        color = AppColors.title,
    )
}

/**
 * Each row has a fixed height of 64dp and fills the width. The title column is 94dp and appears
 * only for a non-empty title. The trailing content shows only when enabled, and by default it is
 * an icon with an empty content description.
 */
@Composable
fun SectionItem(
    modifier: Modifier = Modifier,
    title: String = "",
    description: String,
    enabled: Boolean = true,
    content: @Composable () -> Unit = {
        Icon(
            modifier = modifier,
            painter = painterResource(R.drawable.sectionItemIcon),
            contentDescription = ""
        )
    },
    onClickItem: () -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(64.dp)
            .clickable(enabled = enabled, onClick = onClickItem)
            .padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (title.isNotEmpty()) {
            Text(
                modifier = modifier.width(94.dp),
                text = title,
                style = AppTheme.typography.body,
            )
        }
        // The description is the only weighted child, so it takes all width left after the title
        // and trailing content, whatever the weight factor.
        Text(
            modifier = modifier.weight(3f),
            text = description,
            style = AppTheme.typography.body,
            color = if (enabled) AppColors.text else AppColors.textDisabled,
        )
        if(enabled) {
            content()
        }
    }
}

@Composable
fun WithdrawTitle(onClickWithdraw: () -> Unit) {
    // Passing a remembered source with indication = null lets the text be tapped without showing a
    // ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // The 92dp width and missing start padding keep the label at a fixed size, with its tap area
    // spanning the top, end and bottom padding.
    Text(
        text = stringResource(ServiceCenterResourceIds.serviceCenterStringId6),
        modifier = Modifier
            .width(92.dp)
            .padding(start = 0.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClickWithdraw
            ),
        textAlign = TextAlign.Center,
        style = AppTheme.typography.title,
        color = AppColors.title,
    )
}
