/*
 * Renders the record detail's reception section as a heading, a clickable hospital card and a
 * panel of label/value rows. ReceptionInfo is the entry point: it passes the hospital title and
 * click callback to HospitalTitle and the text fields to ReceptionData. ReceptionData emits one
 * ReceptionDataRow per field. It skips optional fields that are blank or empty. The only outward
 * event is the hospital info button action, which is sent to the caller's callback. All other
 * content is display only.
 */
package app.recorddetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable
import app.compose.extension.withViewIdSemantics
import app.designsystem.R
import app.recorddetail.ScreenEvent as RecordDetailAction
import design.theme.AppColors
import design.theme.AppTheme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

/**
 * Card showing the hospital name with an icon and a trailing arrow. Any tap on it reports
 * RecordDetailAction.ButtonEvent.HospitalInfoButton, whatever the title text is.
 */
@Composable
fun HospitalTitle(
    modifier: Modifier = Modifier,
    hospitalTitle: String,
    onClickHospitalTitle: (RecordDetailAction) -> Unit,
) {
    // Padding comes after singleClickable in the chain, so the whole padded card, not just its
    // contents, responds to taps. The same rounded shape is used for the background and the border
    // so their corners match.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(8.dp))
            .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
            .singleClickable(
                onClick = { onClickHospitalTitle(RecordDetailAction.ButtonEvent.HospitalInfoButton) }
            )
            .padding(vertical = 18.dp, horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_hospital),
            contentDescription = null,
            modifier = Modifier.size(28.dp)
        )
        // Weight 1f gives the text column all width left after the icon and arrow. The arrow stays
        // at the end, and a long title is cut to one ellipsized line.
        Column(
            modifier = Modifier
                .padding(start = 12.dp)
                .weight(1f)
        ) {
            Text(
                text = hospitalTitle,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTheme.typography.title.copy(color = Color.Black),
            )
            Text(
                text = "병원 정보 보기",
                modifier = Modifier.padding(top = 2.dp),
                style = AppTheme.typography.caption.copy(color = AppColors.black),
            )
        }
        Icon(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * Builds the rows in a fixed order: date, then room, then subject, then symptoms. Only the date
 * row is unconditional.
 */
@Composable
fun ReceptionData(
    modifier: Modifier = Modifier,
    dateTitle: String,
    receptionDate: String,
    telvoLin: String,
    subject: String,
    symptoms: String,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.surface, RoundedCornerShape(10.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The same suffixed string serves as the visible label and the view id. For example,
        // dateTitle "X" gives "X" plus the fixed suffix for both.
        ReceptionDataRow(
            title = dateTitle + "일",
            value = receptionDate,
            tag = dateTitle + "일"
        )

        if (telvoLin.isNotBlank()) {
            ReceptionDataRow(
                title = "진료실",
                value = telvoLin,
                tag = "진료실명"
            )
        }

        // This check uses isNotEmpty while the others use isNotBlank. A whitespace-only subject
        // such as " " still gets a row, but whitespace-only telvoLin or symptoms do not.
        if (subject.isNotEmpty()) {
            ReceptionDataRow(
                title = "진료항목",
                value = subject,
                tag = "진료항목명"
            )
        }

        if (symptoms.isNotBlank()) {
            ReceptionDataRow(
                title = "발생증상",
                value = symptoms,
                tag = "발생증상명"
            )
        }
    }
}

/**
 * One label/value line. The tag is attached only to the value text, as its view id.
 */
@Composable
fun ReceptionDataRow(
    title: String,
    value: String,
    tag: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = title,
            style = AppTheme.typography.body.copy(
                color = AppColors.black
            ),
            modifier = Modifier.widthIn(min = 70.dp)
        )
        // Weight 1f makes the value take all remaining width, so SpaceBetween has no leftover
        // space to distribute. Long values wrap under their own column, and Alignment.Top keeps
        // the label level with the first line.
        Text(
            text = value,
            modifier = Modifier
                .withViewIdSemantics(false, viewId = tag)
                .weight(1f)
                .padding(start = 16.dp),
            style = AppTheme.typography.body,
        )
    }
}

@Composable
fun ReceptionInfo(
    receptionDateTitleText: String,
    hospitalTitle: String,
    receptionDate: String,
    telvoLin: String,
    subject: String,
    symptomListString: String,
    onClickHospitalTitle: (RecordDetailAction) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
    ) {
        Text(
            text = "진료정보",
            style = AppTheme.typography.title,
            modifier = Modifier.fillMaxWidth()
        )

        // The caller's modifier comes first in HospitalTitle's chain, so this top padding spaces
        // the card from the heading instead of padding inside its border.
        HospitalTitle(
            modifier = Modifier
                .withViewIdSemantics(false, viewId = "병원명 버튼")
                .padding(top = 12.dp),
            hospitalTitle = hospitalTitle,
            onClickHospitalTitle = onClickHospitalTitle,
        )

        ReceptionData(
            modifier = Modifier.padding(top = 12.dp),
            dateTitle = receptionDateTitleText,
            receptionDate = receptionDate,
            telvoLin = telvoLin,
            subject = subject,
            symptoms = symptomListString
        )
    }
}
