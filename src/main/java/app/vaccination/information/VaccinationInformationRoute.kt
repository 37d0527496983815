/*
 * Shows a full-screen information page that explains how vaccination schedule entries are
 * displayed, as a headline followed by three rounded cards, each with a header and bullet lines.
 * The route finds the hosting activity once from the composition's context. The back image in the
 * top bar and the bottom confirm button both close the page by finishing that activity. The
 * content column and the button share one Box, so the button is drawn over the bottom of the
 * column rather than below it.
 */
package app.vaccination.information

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.extension.singleClickable
import app.click.ContextProvider
import app.designsystem.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSToggleYellowButton
import design.theme.AppColors
import design.theme.AppTheme

/**
 * Draws one card: the header in title style, then one Text per bullet, prefixed with "•" and no
 * space. If no bullets are passed, only the header is shown.
 */
@Composable
private fun VaccinationInformationItem(header: String, vararg bullets: String) {
    // Clip and background come before the padding, so the 16dp inset sits inside the coloured
    // rounded area.
    Column(
        Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.itemBackground())
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 16.dp)) {
        Text(text = header, style = AppTheme.typography.title)
        for (bullet in bullets) {
            Text(
                text = "•$bullet",
                modifier = Modifier.padding(top = 8.dp),
                style = AppTheme.typography.body.copy(color = AppColors.bulletText())
            )
        }
    }
}

@Composable
fun VaccinationInformationRoute() {
    // Both close actions capture this same activity, so either one ends this screen.
    val activity = ContextProvider.findActivity(LocalContext.current)

    // In the back image's modifier chain, size comes before the click handler and padding after
    // it. The tap target therefore covers the full 56dp, while the icon is drawn in the inner
    // 24dp.
    Scaffold(
        topBar = {
            Image(
                painter = painterResource(R.drawable.ic_back),
                contentDescription = "뒤로가기",
                modifier = Modifier.size(56.dp).singleClickable { activity.finish() }.padding(16.dp)
            )
        },
    ) { innerPadding ->
        Box(Modifier.padding(innerPadding)) {
            // There is no bottom padding or scroll here, so the last card can sit under the
            // overlaid button.
            Column(
                modifier = Modifier
                    .background(Color.White)
                    .fillMaxSize()
                    .padding(start = 16.dp, top = 12.dp, end = 16.dp),
            ) {
                Text(
                    text = "케어노트의 접종내역 일정 표기 기준을\n참고해주세요.",
                    style = AppTheme.typography.headline,
                )
                Spacer(Modifier.height(24.dp))
                VaccinationInformationItem(
                    "질병관리청의 예방접종기록과 표준예방접종을 기준으로 표기하고 있어요.",
                    "실제 접종을 완료하였더라도, 접종기록에 반영되기까지 시간이 소요될 수 있어요."
                )
                Spacer(Modifier.height(12.dp))
                // Two bullets are passed, so this card renders three text rows: the header plus
                // two bullet lines, each 8dp below the one before.
                VaccinationInformationItem(
                    "고위험군에 해당하는 백신은 접종 내역에 표기하지 않아요.",
                    "폐렴구균 PPSV 백신은 담당의사와 상담 후 접종해주세요.",
                    "고위험군 대상 백신) 페렴구균 PPSV"
                )
                Spacer(Modifier.height(12.dp))
                VaccinationInformationItem(
                    "백신 종류가 여러 개인 감염병의 경우, 접종 전 모두 접종필요로 표시되어요.",
                    "1차 접종 후에는 접종 완료한 하나의 백신만 표시되어요.",
                    "예시) 로타바이러스 감염증, 일본뇌염, 결핵, 디프테리아·파상풍·백일해 (Tdp/Td)"
                )
                Spacer(Modifier.height(12.dp))
            }
            // This button is aligned to BottomCenter inside the Box and has its own white
            // background, so it covers whatever column content lies beneath it. Checked is fixed
            // to true.
            DDSToggleYellowButton(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
                text = "확인",
                checked = true,
                padding = CheckBoxPadding.LargePadding(),
                onClick = { activity.finish() }
            )
        }
    }
}
