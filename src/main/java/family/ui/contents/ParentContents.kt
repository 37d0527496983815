/*
 * Shows a family's parents as a fixed, centered row of cards. FamilyParentContents hosts a
 * non-scrolling LazyRow, and buildParentRow adds one Parent card per list entry, keyed by its
 * member and typed by whether that member has an id. Each card shows a circle-cropped photo with
 * optional partner or delete badges and a name. Card taps go through dispatchParentClick, which
 * picks the item or add-link callback from the member's flags. Delete taps call their callback
 * directly.
 */
package family.ui.contents

import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose.extension.previewPlaceholder
import app.compose.extension.singleClickable
import coil.compose.AsyncImage
import coil.transform.CircleCropTransformation
import coil.request.ImageRequest
import coil.size.Size as Size2
import androidx.compose.material3.Text as AppText
import design.theme.AppTheme
import app.share.model.FamilyGroupState.FamilyMember
import resource.R

/**
 * Main composable for parent section
 */
@Composable
fun FamilyParentContents(
    modifier: Modifier = Modifier,
    parents: List<FamilyMember.Parent>,
    onItemClickListener: (FamilyMember.Parent) -> Unit,
    onLinkAddItemClickListener: () -> Unit,
    onLinkDeleteItemClickListener: () -> Unit
) {
    // Cards are 104dp wide, so two parents take 104 + 28 + 104 = 236dp, and the group is centered
    // in whatever width is left.
    val arrangement = Arrangement.spacedBy(28.dp, Alignment.CenterHorizontally)

    // Scrolling is off, so any cards that do not fit the row's width cannot be scrolled into view.
    LazyRow(
        modifier = modifier
            .padding(top = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight(),
        horizontalArrangement = arrangement,
        userScrollEnabled = false
    ) {
        buildParentRow(
            parents = parents,
            onItemClickListener = onItemClickListener,
            onLinkAddItemClickListener = onLinkAddItemClickListener,
            onLinkDeleteItemClickListener = onLinkDeleteItemClickListener
        )
    }
}

private fun LazyListScope.buildParentRow(
    parents: List<FamilyMember.Parent>,
    onItemClickListener: (FamilyMember.Parent) -> Unit,
    onLinkAddItemClickListener: () -> Unit,
    onLinkDeleteItemClickListener: () -> Unit
) {
    // Compose needs LazyRow keys to be unique, so two parents with equal member values in the same
    // list would throw. The content type lets Compose reuse linked and unlinked cards separately.
    items(
        count = parents.size,
        key = { parents[it].unwrapItem() },
        contentType = { index: Int -> parents[index].linkTypeOf() }
    ) { index ->
        Parent(
            parent = parents[index],
            onItemClickListener = onItemClickListener,
            onLinkAddItemClickListener = onLinkAddItemClickListener,
            onLinkDeleteItemClickListener = onLinkDeleteItemClickListener
        )
    }
}

/**
 * Unwrap item for key in LazyRow
 */
private fun FamilyMember.Parent.unwrapItem() = member

/**
 * Link type of parent
 */
private fun FamilyMember.Parent.linkTypeOf(): LinkAction {
    // A parent whose member id is empty counts as an unlinked slot. Any non-empty id counts as
    // linked.
    return if (member.id.isEmpty()) {
        LinkAction.UNLINK
    } else {
        LinkAction.LINK
    }
}

/**
 * Parent card composable
 */
@Composable
fun Parent(
    modifier: Modifier = Modifier,
    parent: FamilyMember.Parent,
    onItemClickListener: (FamilyMember.Parent) -> Unit,
    onLinkAddItemClickListener: () -> Unit,
    onLinkDeleteItemClickListener: () -> Unit
) {
    // The context is only used to build the Coil image request below.
    val context = LocalContext.current
    // The interaction source is remembered so it survives recomposition. With indication null, a
    // tap shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    Column(
        modifier = modifier
            .width(104.dp)
            .singleClickable(interactionSource = interactionSource, indication = null) {
                parent.dispatchParentClick(
                    onItemClickListener = onItemClickListener,
                    onLinkAddItemClickListener = onLinkAddItemClickListener
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier.size(104.dp)
        ) {
            // If the member has no URL, labelRes is used as the image model. The image loads at
            // its original size and is then cropped to a circle inside the 104dp box.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .previewPlaceholder(R.drawable.profilePlaceholder)
                    .data(parent.member.url.ifEmpty { parent.labelRes })
                    .size(Size2.ORIGINAL)
                    .transformations(CircleCropTransformation())
                    .build(),
                contentDescription = "",
                modifier = Modifier.fillMaxSize()
            )

            // Partner indicator
            if (parent.isMainWithPartner) {
                Image(
                    painter = painterResource(R.drawable.partnerBadge),
                    contentDescription = ""
                )
            }

            // Remove button for partner-only
            if (parent.isPartnerOnly) {
                // This interaction source is remembered only while the delete icon is shown. The
                // icon's own clickable handles the tap, so the card's click is not dispatched.
                val deleteInteractionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painterResource(R.drawable.deleteIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .singleClickable(interactionSource = deleteInteractionSource, indication = null) {
                            onLinkDeleteItemClickListener()
                        }
                )
            }
        }

        // An empty name falls back to a fixed label. Longer names are cut off with an ellipsis
        // after two lines.
        AppText(
            text = parent.member.name.ifEmpty { "공유계정 추가" },
            style = AppTheme.textStyles.label,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            modifier = Modifier
                .padding(top = 8.dp, bottom = 20.dp)
                .wrapContentWidth()
        )
    }
}

/**
 * Dispatch click event for parent
 */
private fun FamilyMember.Parent.dispatchParentClick(
    onItemClickListener: (FamilyMember.Parent) -> Unit,
    onLinkAddItemClickListener: () -> Unit
) {
    // A user member always gets the item callback with this parent. For any other member, add-link
    // fires only when hasPartner is false; otherwise the tap does nothing.
    if (member.isUser) {
        onItemClickListener(this)
    } else {
        if (!hasPartner) {
            onLinkAddItemClickListener()
        }
    }
}
