/*
 * Shows one card chosen by view-model state. The route collects the view model's state, keeps only
 * its card type and passes it, with two click callbacks, to a stateless screen. The screen picks a
 * layout by variant: nothing for the empty card, a bordered column with an icon, texts and a
 * button for the one-button card, or a shadowed, tappable row for the image card. Clicks go back
 * up as events dispatched to the view model, so the composables below the route hold no card state
 * of their own.
 */
@file:JvmName("IntelligenceScreenKt")

package intelligence

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.extension.dropShadow
import app.compose.extension.singleClickable
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSYellowButton
import app.designsystem.compose.SelectionState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.flow.map

@Composable
fun IntelligenceRoute(
    viewModel: IntelligenceViewModel = viewModel()
) {

    // Only the type is kept from each state. Until the first value arrives, EmptyCard is used, so
    // nothing is drawn. Collection follows the lifecycle and pauses while the owner is below
    // STARTED.
    val type: CardContent by viewModel.state
        .map { it.type }
        .collectAsStateWithLifecycle(CardContent.EmptyCard)

    // The button dispatches ClickCardButton and the image dispatches ClickCard.
    IntelligenceScreen(
        content = type,
        onButtonClick = { viewModel.dispatch(Event.ClickCardButton) },
        onImageClick = { viewModel.dispatch(Event.ClickCard) }
    )

}

@Composable
fun IntelligenceScreen(
    content: CardContent,
    onButtonClick: () -> Unit,
    onImageClick: () -> Unit
) {

    when (content) {
        // The empty card emits no UI, so the screen takes up no space.
        CardContent.EmptyCard -> {}
        is CardContent.OneButtonCard -> {
            OneButtonCard(
                content = content,
                onButtonClick = onButtonClick
            )
        }
        is CardContent.SimpleImage -> {
            SimpleImage(
                content = content,
                onImageClick = onImageClick
            )
        }
    }

}


@Composable
fun OneButtonCard(
    content: CardContent.OneButtonCard,
    onButtonClick: () -> Unit
) {

    // Modifier order sets the layout. The first 16dp padding lies outside the border as an outer
    // margin. The second padding lies inside it, with a 32dp top against 12dp sides, so the icon
    // sits lower than the side insets.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth().border(
                width = 1.dp,
                color = AppColors.cardBorder(),
                shape = RoundedCornerShape(12.dp)
            ).padding(
                start = 12.dp,
                end = 12.dp,
                bottom = 12.dp,
                top = 32.dp
            )
    ) {

        // A null contentDescription makes accessibility services skip the image.
        AsyncImage(
            model = ImageRequest.Builder(
                context = LocalContext.current
            ).data(content.imageUrl).build(),
            contentDescription = null,
            modifier = Modifier.size(72.dp)
        )

        // The title and the description below it are centered and cut to two lines each, with an
        // ellipsis.
        Text(
            text = content.title,
            color = AppColors.titleText(),
            style = AppTheme.typography.headline,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .padding(top = 4.dp)
        )

        Text(
            text = content.description,
            color = AppColors.descriptionText(),
            style = AppTheme.typography.body,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .padding(top = 12.dp)
        )

        // The state is fixed to SELECTED, so the button always shows that style. It fills the
        // card's inner width, 12dp in from each border edge.
        DDSYellowButton(
            text = content.buttonTitle,
            state = SelectionState.SELECTED,
            size = CheckBoxPadding.LargePadding(),
            onClick = onButtonClick,
            modifier = Modifier.fillMaxWidth().padding(top = 32.dp)
        )

    }

}

@Composable
fun SimpleImage(
    content: CardContent.SimpleImage,
    onImageClick: () -> Unit
) {

    // The order of modifiers matters here. The shadow comes before the border and the white
    // background, so it is drawn behind them. The click handler comes after the background and
    // before the inner padding, so the whole card, padding included, takes taps. A null indication
    // means no press ripple. Remembering the interaction source keeps one instance across
    // recompositions.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .padding(start = 16.dp, end = 16.dp, bottom = 2.dp)
            .dropShadow(
                color = Color(0x1F000000),
                cornerRadius = 12.dp,
                blurRadius = 8.dp,
                offsetY = 2.dp,
                spread = 1.dp
            )
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = AppColors.cardBorder(),
                shape = RoundedCornerShape(12.dp)
            ).background(
                color = Color.White,
                shape = RoundedCornerShape(12.dp)
            ).singleClickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onImageClick
            )
            .padding(start = 16.dp, end = 6.dp, top = 24.dp, bottom = 24.dp)
    ) {
        AsyncImage(
            model = ImageRequest.Builder(
                context = LocalContext.current
            ).data(content.imageUrl).build(),
            contentDescription = null,
            modifier = Modifier.size(44.dp)
        )
        Column(
            modifier = Modifier.padding(start = 14.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // This card puts the description above the title, the reverse of the one-button card.
            // Each text is limited to one line.
            Text(
                text = content.description,
                color = AppColors.imageCardText(),
                style = AppTheme.typography.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )

            // No color is passed, so the title takes the text style's default color.
            Text(
                text = content.title,
                style = AppTheme.typography.caption,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(top = 2.dp)
            )
        }
    }

}
