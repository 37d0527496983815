/*
 * Stateless Compose pieces for a community post editing screen: a top bar with close and register
 * actions, title and body text fields, a category field with a category bottom sheet, a square
 * image grid, an add-image row and a keyword dialog. None of them keep post state. Each one takes
 * the current text, category, images or keyword text as parameters and reports user actions
 * through callbacks, so the caller owns that state and must pass new values back before anything
 * on screen changes. The category field only reports a click, so the caller decides when to show
 * CommunityCategoryBottomSheet and passes its selection back as currentCategory.
 */
package app.community.write

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.valdevio.dallalia.domain.entity.community.ImageForUpload
import design.R
import app.designsystem.compose.CheckBoxPadding
import app.designsystem.compose.DDSButton
import app.designsystem.compose.SelectionState
import app.designsystem.compose.DDSModalBottomSheet
import design.theme.AppColors
import design.theme.AppTheme
import kotlinx.coroutines.launch

/**
 * Draws a white 56dp bar with a bottom divider. activateRegisterButton is mapped to
 * SelectionState.SELECTED or UNSELECTED for DDSButton's look, and it is also passed to DDSButton
 * again as a separate positional argument.
 */
@Composable
fun CommunityFeedWriteToolbar(title: String, buttonTitle: String, activateRegisterButton: Boolean, onClickCloseButton: () -> Unit, onClickRegisterButton: () -> Unit) {

    Column(modifier = Modifier
        .background(Color.White), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(modifier = Modifier
            .fillMaxWidth()
            .height(56.dp), verticalAlignment = Alignment.CenterVertically) {

            // Modifier order matters here: 4dp of outer margin, then a 48dp box, then 12dp of
            // inner padding, which leaves 24dp for the close icon inside a 48dp touch target.
            IconButton(onClick = onClickCloseButton, modifier = Modifier
                .padding(4.dp)
                .size(48.dp)
                .padding(12.dp)) { Icon(painterResource(R.drawable.ic_close), contentDescription = null) }
            // weight(1f) gives the title all the width the icon and button leave over, which
            // pushes the register button to the end of the row.
            Text(title, Modifier
                .weight(1f), style = AppTheme.typography.body)
            DDSButton(Modifier.padding(end = 16.dp), buttonTitle, if (activateRegisterButton) SelectionState.SELECTED else SelectionState.UNSELECTED, CheckBoxPadding.SmallPadding(), AppColors.Primary, activateRegisterButton, onClick = onClickRegisterButton)
        }

        Divider(thickness = 1.dp, color = AppColors.divider)
    }
}

/**
 * A controlled multi-line body field with a minimum height of 140dp. Each edit only goes to
 * onContentChanged, so the shown text changes only after the caller recomposes with the new
 * content. The Material DecorationBox wraps the plain BasicTextField to add the placeholder and
 * the padding.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedContentInputField(content: String, contentPlaceholder: String, onContentChanged: (String) -> Unit) {

    BasicTextField(value = content, onValueChange = { onContentChanged(it) }, textStyle = AppTheme.typography.body, modifier = Modifier
        .fillMaxWidth()
        .heightIn(min = 140.dp), decorationBox = { innerTextField ->
        Box {
            // DecorationBox receives the same content string so that it shows the placeholder only
            // while the text is empty.
            TextFieldDefaults.DecorationBox(
                value = content,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = remember { MutableInteractionSource() },
                placeholder = { Text(contentPlaceholder, color = AppColors.textHint) },
                colors = TextFieldDefaults.colors(unfocusedContainerColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent),
                contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(16.dp, 10.dp, 16.dp, 10.dp)
            )
        }
    })
}

/**
 * A square tile. The image is loaded asynchronously from originUrl and shows the placeholder
 * drawable both while loading and on error. The 4dp top and end padding on the image leaves room
 * for the delete icon, which sits on its top-end corner.
 */
@Composable
private fun FeedImage(image: ImageForUpload, onClickRemoveButton: () -> Unit) {

    Box(modifier = Modifier
        .aspectRatio(1f)) {
        AsyncImage(ImageRequest
            .Builder(
                LocalContext.current)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .data(image.originUrl)
            .build(), contentDescription = null, modifier = Modifier
            .padding(top = 4.dp, end = 4.dp)
            .border(1.dp, AppColors.border, RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .align(Alignment.Center), contentScale = ContentScale.Crop)

        // The 20dp size minus 4dp of start and bottom padding leaves a 16dp glyph. Tapping it
        // calls onClickRemoveButton with no ripple.
        Image(painterResource(R.drawable.ic_delete), contentDescription = "삭제", modifier = Modifier
            .size(20.dp)
            .padding(start = 4.dp, bottom = 4.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClickRemoveButton)
            .align(Alignment.TopEnd))
    }
}

/**
 * Lays images out in a fixed 5-column grid, capped at 300dp tall so that longer lists scroll
 * inside the grid. The delete callback receives the image object itself, not its position.
 */
@Composable
fun FeedImages(images: List<ImageForUpload>, onClickImageDeleteButton: (ImageForUpload) -> Unit) {

    LazyVerticalGrid(GridCells.Fixed(5), modifier = Modifier
        .padding(horizontal = 16.dp)
        .heightIn(max = 300.dp), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        // Items are keyed by originUrl, so every originUrl in images must be unique, because a
        // lazy grid does not accept duplicate keys.
        itemsIndexed(images, key = { _, image -> image.originUrl }) { _, image ->
            FeedImage(image, { onClickImageDeleteButton(image) })
        }
    }
}

/**
 * Works the same way as FeedContentInputField but uses title typography, has no minimum height and
 * has a fixed placeholder.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FeedTitleInputField(title: String, onTitleChanged: (String) -> Unit) {

    BasicTextField(value = title, onValueChange = { onTitleChanged(it) }, textStyle = AppTheme.typography.title, modifier = Modifier
        .fillMaxWidth(), decorationBox = { innerTextField ->
        Box {
            TextFieldDefaults.DecorationBox(
                value = title,
                innerTextField = innerTextField,
                enabled = true,
                singleLine = false,
                visualTransformation = VisualTransformation.None,
                interactionSource = remember { MutableInteractionSource() },
                placeholder = { Text("제목을 입력해 주세요", color = AppColors.textHint) },
                colors = TextFieldDefaults.colors(unfocusedContainerColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent),
                contentPadding = TextFieldDefaults.contentPaddingWithoutLabel(16.dp, 10.dp, 16.dp, 10.dp)
            )
        }
    })
}

/**
 * The onDismissRequest lambda is empty and back and outside taps are disabled. The dialog
 * therefore stays on screen until the caller stops composing it, typically from inside
 * onClickConfirm.
 */
@Composable
fun RestrictedKeywordsDialog(keywords: String, onClickConfirm: () -> Unit) {

    // The dialog can only be closed through the confirm button.
    Dialog({}, DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        Card(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), shape = RoundedCornerShape(16.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
            // keywords is shown as a single string exactly as the caller formatted it.
            Text(keywords, Modifier
                .padding(16.dp))
            TextButton(onClick = onClickConfirm) { Text("확인") }
        }
    }
}

/**
 * A 52dp bordered row that opens category selection when tapped anywhere, with no ripple. The
 * outer padding comes before the border so the border sits inside that margin. The clip follows
 * the border, and the final horizontal padding insets only the text and the arrow.
 */
@Composable
fun CategorySelectField(
    currentCategory: CommunityCategory?,
    onClickCategoryButton: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 10.dp)
        .fillMaxWidth()
        .height(52.dp)
        .border(1.dp, AppColors.fieldBorder, RoundedCornerShape(10.dp))
        .clip(RoundedCornerShape(10.dp))
        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClickCategoryButton)
        .padding(horizontal = 16.dp)) {
        // A null category shows the hint text in hint colour. Otherwise the row shows the
        // category's title.
        if (currentCategory == null) {
            Text("어떤 글을 쓰시겠어요?", Modifier
                .weight(1f), color = AppColors.textHint, overflow = TextOverflow.Ellipsis, style = AppTheme.typography.body)

        } else {
            Text(currentCategory.title, Modifier
                .weight(1f), overflow = TextOverflow.Ellipsis, style = AppTheme.typography.body)

        }

        Image(painterResource(R.drawable.ic_arrow_down), contentDescription = null, modifier = Modifier
            .padding(start = 8.dp))
    }
}

/**
 * The bottom sheet skips the partially expanded state, so it opens fully. Its content is capped at
 * the screen height minus 80dp; on a 800dp screen, for example, it can grow to 720dp.
 * onClickCloseButton is also passed to DDSModalBottomSheet as its first argument.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommunityCategoryBottomSheet(selectedCategory: CommunityCategory?, categories: List<CommunityCategory>, onClickCloseButton: () -> Unit, onClickCategoryItem: (CommunityCategory) -> Unit, onClickCustomerService: () -> Unit) {

    val modalSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // This scope belongs to the composition and runs the suspend hide() call that the close button
    // triggers.
    val scope = rememberCoroutineScope()

    DDSModalBottomSheet(onClickCloseButton, sheetState = modalSheetState, shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)) {
        Column(modifier = Modifier
            .navigationBarsPadding()
            .heightIn(max = LocalConfiguration
                .current
                .screenHeightDp.dp - 80.dp)) {
            Row(modifier = Modifier
                .fillMaxWidth()
                .height(48.dp), horizontalArrangement = Arrangement.End) {

                // Hide the sheet first, then notify the caller once hiding has finished.
                IconButton({ scope.launch { modalSheetState.hide() }.invokeOnCompletion { onClickCloseButton() } }, modifier = Modifier
                    .padding(12.dp)) { Icon(painterResource(R.drawable.ic_close), contentDescription = null) }
            }

            // The header, the category rows and the customer service button all share one lazy
            // list, so they scroll together when the list is taller than the cap.
            LazyColumn(modifier = Modifier
                .padding(horizontal = 24.dp)) {
                item { Text("카테고리", style = AppTheme.typography.title) }

                // Rows are keyed by category.id, so ids must be unique within categories.
                itemsIndexed(categories, key = { _, category -> category.id }) { _, category ->
                    CommunityCategoryItem(selectedCategory = selectedCategory, category = category, onCategoryTapped = onClickCategoryItem)
                }

                // Unlike the close button, this calls onClickCustomerService straight away without
                // hiding the sheet first.
                item { TextButton(onClick = onClickCustomerService) { Text("고객센터") } }
            }
        }
    }
}

/**
 * A 48dp row that reports its own category when tapped. Selection is decided with !=, which uses
 * CommunityCategory's equals. When selectedCategory is null, every row shows as unselected.
 */
@Composable
private fun CommunityCategoryItem(selectedCategory: CommunityCategory?, category: CommunityCategory, onCategoryTapped: (CommunityCategory) -> Unit) {

    Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .fillMaxWidth()
        .height(48.dp)
        .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { onCategoryTapped(category) }) {
        // In the unselected branch, the title uses body typography and there is no check icon.
        if (selectedCategory != category) {
            Text(category.title, Modifier
                .weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1, style = AppTheme.typography.body)
        } else {
            // In the selected branch, the title is bold and a 24dp check icon is placed after it,
            // 16dp away.
            Text(category.title, Modifier
                .weight(1f), overflow = TextOverflow.Ellipsis, maxLines = 1, style = AppTheme.textStyles.bold)
            Image(painterResource(R.drawable.ic_check), contentDescription = null, modifier = Modifier
                .padding(start = 16.dp)
                .size(24.dp))
        }
    }
}

/**
 * A row below a divider that calls onClickAddImage when tapped, with no ripple. The label shows
 * the current count out of 10; with three images, for example, it ends in 3/10. The count only
 * changes the label, and the row stays clickable at any size.
 */
@Composable
fun AddImageSection(images: List<ImageForUpload>, onClickAddImage: () -> Unit) {

    Column(modifier = Modifier
        .padding(horizontal = 16.dp)) {
        // The divider shares the section's 16dp horizontal inset, so it does not span the full
        // width.
        Divider(thickness = 1.dp, color = AppColors.border)

        Row(modifier = Modifier
            .height(56.dp)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClickAddImage), verticalAlignment = Alignment.CenterVertically) {
            Image(painterResource(R.drawable.ic_add_photo), contentDescription = null)
            Text("사진추가 ${images.size}/10", Modifier
                .padding(start = 4.dp), color = AppColors.textSecondary, style = AppTheme.typography.body)
        }
    }
}
