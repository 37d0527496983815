/*
 * Renders the consent step of a reception or reservation flow as a stateless composable. Every
 * visible flag comes in as a parameter and every user action goes out through a callback, so the
 * caller owns the checked, expanded and enabled state and must pass back updated values for the
 * screen to change. A ConstraintLayout puts a scrollable content column above a fixed bottom bar
 * with previous and next buttons, and lays a snackbar just above that bar. The snackbar reads its
 * message and visibility from a controller taken from a composition local, and it dismisses
 * through that controller. A private helper draws each target-and-documents row in the expandable
 * document-issuance section.
 */
package com.valdevio.dallalia.reception.agreement

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.designsystem.compose.BulletText
import app.designsystem.compose.BulletText as BulletTextAnnotated
import app.designsystem.compose.DDSCheckBox as CheckBox
import app.designsystem.compose.SnackBar
import app.compose.extension.htmlToAnnotatedString
import app.compose.extension.singleClickable as appClickable
import app.compose.extension.withViewIdSemantics
import design.theme.AppTheme
import design.theme.AppColors
import app.designsystem.R
import app.R as CommonR
import reception4.ReceptionBottomButton
import reception4.LocalSnackBarController
import com.valdevio.dallalia.reception.agreement.ReceptionAgreementState as AgreementState

/**
 * 발급 대상별 서류 항목 표시
 * @param title 발급 대상
 * @param body 발급 서류 목록
 */
@Composable
private fun DocumentIssuanceTerms(
  modifier: Modifier,
  title: String,
  body: String
) {
  // IntrinsicSize.Max gives the row the height of its tallest child, so the fixed-height divider
  // is centred against both texts even when the label and caption styles differ in line height.
  Row(
    modifier = modifier.fillMaxWidth().height(IntrinsicSize.Max),
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = title,
      style = AppTheme.typography.label.copy(color = AppColors.textSecondary)
    )
    // The divider is 1dp wide and 10dp tall, with a 6dp gap on each side separating the target
    // from its document list.
    VerticalDivider(
      modifier = Modifier
        .padding(horizontal = 6.dp)
        .width(1.dp)
        .height(10.dp)
    )
    Text(
      text = body,
      style = AppTheme.typography.caption.copy(color = AppColors.textSecondary)
    )
  }
}

/**
 * 예약 접수 동의 하는 페이지
 * @param graphicImageType 그래픽 이미지
 * @param captions 컨텐츠 설명 목록
 * @param checkedThirdPartyTerms 제3자 정보제공 동의 여부
 * @param showThirdPartyAgreementCheckbox 제3자 정보제공 동의 체크박스 표시 여부
 * @param showPrivacyPolicy 고유식별정보 수집 및 이용 동의 안내 표시 여부
 * @param showDocumentIssuanceTerms 문서 발급 동의 안내 표시 여부
 * @param expandedDocumentIssuanceTerms 펼쳐진 문서 발급 이용 동의 표시 여부
 * @param enabledNextButton 다음 버튼 활성화 여부
 */
@Composable
fun ReceptionAgreementScreen(
  title: String,
  subTitle: String,
  graphicImageType: AgreementState.GraphicImageType,
  captions: List<String>,
  showThirdPartyAgreementCheckbox: Boolean,
  checkedThirdPartyTerms: Boolean,
  showPrivacyPolicy: Boolean,
  showDocumentIssuanceTerms: Boolean,
  expandedDocumentIssuanceTerms: Boolean,
  enabledNextButton: Boolean,
  onCheckedThirdPartyAgreement: (Boolean) -> Unit,
  onClickThirdPartyTerms: () -> Unit,
  onClickDocumentIssuanceTerms: () -> Unit,
  onClickPrevButton: () -> Unit,
  onClickNextButton: () -> Unit
) {
  // The controller comes from a composition local, so this screen must be composed under a
  // provider of LocalSnackBarController. Its state flow is collected with lifecycle awareness, so
  // collection pauses while the lifecycle is below STARTED.
  val errorMessageController = LocalSnackBarController.current
  val errorState by errorMessageController.state.collectAsStateWithLifecycle()
  ConstraintLayout(modifier = Modifier.fillMaxSize()) {
    // content and bottomBar link to each other's edges, and the snackbar is pinned to the top of
    // the bottom bar.
    val (content, bottomBar, snackBar) = createRefs()
    Column(
      modifier = Modifier
        .constrainAs(content) {
          top.linkTo(parent.top)
          bottom.linkTo(bottomBar.top)
          start.linkTo(parent.start)
          end.linkTo(parent.end)
          // fillToConstraints sizes the column to exactly the space between the parent top and the
          // bar top, so verticalScroll scrolls inside that space instead of pushing the bar off
          // screen.
          height = Dimension.fillToConstraints
        }
        .background(Color.White)
        .padding(horizontal = 16.dp)
        .verticalScroll(rememberScrollState())
    ) {
      Text(
        text = title,
        modifier = Modifier
          .withViewIdSemantics(viewId = "메인 타이틀")
          .fillMaxWidth()
          .padding(top = 32.dp),
        style = AppTheme.typography.title
      )
      Text(
        text = subTitle,
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 8.dp),
        style = AppTheme.typography.body
      )
      // This is an exhaustive when over GraphicImageType, so adding a constant will not compile
      // until it is mapped to a drawable here.
      val imageResId = when (graphicImageType) {
        AgreementState.GraphicImageType.RECEIPT -> R.drawable.img_agreement_receipt
        AgreementState.GraphicImageType.RESERVATION -> R.drawable.img_agreement_reservation
      }
      Image(
        painter = painterResource(id = imageResId),
        contentDescription = "",
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 24.dp)
      )
      Column(
        modifier = Modifier
          .fillMaxWidth()
          .background(AppColors.backgroundSecondary, RoundedCornerShape(8.dp))
          .clip(RoundedCornerShape(8.dp))
          .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
      ) {
        Text(text = "유의사항", style = AppTheme.typography.subtitle)
        Spacer(modifier = Modifier.height(4.dp))
        // Each caption is parsed from HTML into an annotated string, so captions may carry inline
        // markup. The 4dp spacedBy on both sides of the 4dp Spacer leaves 4 + 4 + 4 = 12dp between
        // the heading and the first caption. An empty list shows only the heading.
        captions.forEach { caption ->
          BulletTextAnnotated(
            text = caption.htmlToAnnotatedString(),
            style = AppTheme.typography.caption
          )
        }
      }
      // A tap anywhere on the row sends the negation of the current flag; the checkbox changes
      // only after the caller passes back a new checkedThirdPartyTerms.
      Row(
        modifier = Modifier
          .fillMaxWidth()
          .padding(top = 8.dp)
          .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
          .background(Color.White, RoundedCornerShape(8.dp))
          .clip(RoundedCornerShape(8.dp))
          .clickable { onCheckedThirdPartyAgreement(!checkedThirdPartyTerms) }
          .padding(horizontal = 16.dp, vertical = 15.dp),
        verticalAlignment = Alignment.CenterVertically
      ) {
        if (showThirdPartyAgreementCheckbox) {
          // The checkbox forwards the new value it reports, not a negation, so it and the row
          // click both lead to the same callback.
          CheckBox(
            checked = checkedThirdPartyTerms,
            onCheckedChange = { onCheckedThirdPartyAgreement(it) },
            label = "",
            textStyle = AppTheme.typography.body
          )
        }
        Text(
          text = "개인정보 제3자 제공동의",
          modifier = Modifier.weight(1f),
          style = AppTheme.typography.body
        )
        // The underline comes from HTML markup converted to an annotated string. This link has its
        // own click handler inside the clickable row and reports through onClickThirdPartyTerms.
        Text(
          text = "<u>더보기</u>".htmlToAnnotatedString(),
          modifier = Modifier.appClickable { onClickThirdPartyTerms() },
          style = AppTheme.typography.caption.copy(color = AppColors.textLink)
        )
      }
      // This block is information only, with no click handler; it is shown or hidden purely by
      // showPrivacyPolicy.
      if (showPrivacyPolicy) {
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .padding(top = 8.dp)
            .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
            .background(Color.White, RoundedCornerShape(8.dp))
            .padding(horizontal = 16.dp, vertical = 15.dp),
          verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
          Text(
            text = "고유식별정보의 수집 및 이용 동의",
            modifier = Modifier,
            style = AppTheme.typography.body
          )
          BulletText(
            text = "주민등록번호는 (주)예시컴퍼니와 병원과의 위수탁 계약에 따라 병원의 업무를 대행하기 위해 의료법시행령 제42조의2(민감정보 및 고유식별정보의 처리)에 근거하여 처리하고 있으며, 그 외 목적으로 처리 및 이용하고 있지 않습니다.",
            style = AppTheme.typography.caption.copy(color = AppColors.textSecondary)
          )
          BulletText(
            text = "회원님의 휴대폰에만 저장하며, (주)예시컴퍼니에서는 별도로 보관하지 않습니다.",
            style = AppTheme.typography.caption.copy(color = AppColors.textSecondary)
          )
        }
      }
      // Both paddings come before the border, so the 8dp top gap and the 32dp bottom gap lie
      // outside the card. The 32dp gives the end of the scroll room above the bottom bar. A tap
      // anywhere on the card only reports through onClickDocumentIssuanceTerms; the caller must
      // flip expandedDocumentIssuanceTerms.
      if (showDocumentIssuanceTerms) {
        Column(
          modifier = Modifier
            .padding(bottom = 32.dp)
            .fillMaxWidth()
            .padding(top = 8.dp)
            .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
            .background(Color.White, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable { onClickDocumentIssuanceTerms() }
            .padding(horizontal = 16.dp, vertical = 15.dp)
        ) {
          Row {
            Text(
              text = "모바일 서류 자동 발급 안내",
              modifier = Modifier.weight(1f),
              style = AppTheme.typography.body
            )
            // The arrow points up while expanded and down while collapsed, following the same flag
            // as the body below.
            Image(
              painter = painterResource(
                id = if (expandedDocumentIssuanceTerms) {
                  R.drawable.ic_arrow_up
                } else {
                  R.drawable.ic_arrow_down
                }
              ),
              contentDescription = ""
            )
          }
          // The expanded body is one bullet 16dp below the header, then three target rows, each
          // 8dp below the one before.
          if (expandedDocumentIssuanceTerms) {
            BulletText(
              modifier = Modifier.padding(top = 16.dp),
              text = "진료 완료 후 병원 모바일 서류가 자동 발급됩니다.",
              style = AppTheme.typography.caption
            )
            DocumentIssuanceTerms(
              modifier = Modifier.padding(top = 8.dp),
              title = "본인",
              body = "진료비 영수증, 진료비 세부내역서, 환자보관용 처방전"
            )
            DocumentIssuanceTerms(
              modifier = Modifier.padding(top = 8.dp),
              title = "자녀",
              body = "진료비 영수증, 진료비 세부내역서"
            )
            DocumentIssuanceTerms(
              modifier = Modifier.padding(top = 8.dp),
              title = "부모",
              body = "발급서류 없읍"
            )
          }
        }
      }
    }
    // Message and visibility are read from the collected state on each recomposition, so a new
    // emission from the controller updates the snackbar.
    val errorMessage = errorState.message
    val errorVisible = errorState.visible
    // The snackbar is declared after the content, so it is drawn over the scrolling column. Only
    // its bottom edge is linked, to the top of the bar.
    SnackBar(
      message = errorMessage,
      visible = errorVisible,
      modifier = Modifier.constrainAs(snackBar) {
        bottom.linkTo(bottomBar.top)
        height = Dimension.wrapContent
      },
      onDismiss = { errorMessageController.dismiss() }
    )
    // With its top linked to the content and its bottom to the parent, at wrapContent height, the
    // bar keeps its natural height at the bottom and the content gets the rest.
    Row(
      modifier = Modifier
        .constrainAs(bottomBar) {
          top.linkTo(content.bottom)
          bottom.linkTo(parent.bottom)
          height = Dimension.wrapContent
        }
        .background(Color.White)
        .fillMaxWidth()
        .padding(top = 8.dp, bottom = 16.dp)
        .padding(horizontal = 16.dp)
    ) {
      // The previous button is always enabled and fixed at 62dp.
      ReceptionBottomButton(
        modifier = Modifier
          .withViewIdSemantics(viewId = "이전 버튼")
          .width(62.dp),
        containerColor = AppColors.buttonSecondary,
        text = stringResource(id = CommonR.string.prev),
        enabled = true,
        onClick = { onClickPrevButton() }
      )
      // This button fills the width left after the 62dp button and the 8dp start padding. Its
      // colour and enabled state both follow enabledNextButton, so the disabled look matches
      // whether taps go through.
      ReceptionBottomButton(
        modifier = Modifier
          .withViewIdSemantics(viewId = "신청완료 버튼")
          .padding(start = 8.dp)
          .fillMaxWidth(1f),
        containerColor = if (enabledNextButton) AppColors.buttonPrimary else AppColors.buttonDisabled,
        text = "동의하고 예약하기",
        enabled = enabledNextButton,
        onClick = { onClickNextButton() }
      )
    }
  }
}
