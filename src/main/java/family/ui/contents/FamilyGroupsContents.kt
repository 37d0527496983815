/*
 * Renders a list of dependents as bordered, clickable rows. FamilyGroupList adds one lazy item per
 * Dependents entry, and each item is drawn by FamilyGroup. FamilyGroup works out whether the tick
 * badge shows and passes values from the entry down to two children: FamilyGroupImage draws the
 * avatar and badge, and FamilyGroupPrivacy draws the name, an optional type icon and the birth
 * label. A click on a row sends that row's entry back through the caller's listener.
 */
package family.ui.contents

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.R
import app.share.model.Dependents
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import app.compose.extension.singleClickable as customClickable
import app.compose.extension.withViewIdSemantics as testTagId
import design.theme.AppColors.border as BorderGray
import design.theme.AppTheme as XHTypeface

/**
 * This is an extension on LazyListScope, not a composable, so it can only be called inside a lazy
 * list's content block; an empty list adds no items.
 */
fun LazyListScope.FamilyGroupList(
    familyGroups: List<Dependents>,
    onItemClickListener: (groups: Dependents) -> Unit
) {
    items(familyGroups) { entry ->
        FamilyGroup(
            group = entry,
            onItemClickListener = onItemClickListener::invoke
        )
    }
}

@Composable
private fun FamilyGroup(
    modifier: Modifier = Modifier,
    group: Dependents,
    onItemClickListener: (group: Dependents) -> Unit
) {
    // The row gets a 1dp border with 8dp rounded corners. remember keeps a single
    // MutableInteractionSource for the row across recompositions, and the indication passed with
    // it is null.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .border(1.dp, BorderGray, RoundedCornerShape(8.dp))
            .customClickable(remember { MutableInteractionSource() }, null) {
                onItemClickListener(group)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The badge is hidden only when the type is exactly "CHILD" or "SENIOR" and
        // isAcceptReceiptAge is true. For example, a CHILD with the flag set to false still shows
        // the badge, and so does any other type with the flag true. The string comparison is
        // case-sensitive.
        FamilyGroupImage(
            url = group.member.url,
            placeholderRes = group.iconRes,
            hideBadge = ((group.member.familyType == "CHILD") || (group.member.familyType == "SENIOR")) && group.member.isAcceptReceiptAge
        )
        FamilyGroupPrivacy(
            name = group.member.name,
            privacy = group.birthLabel,
            iconRes = group.typeLabelRes
        )
    }
}

@Composable
private fun FamilyGroupImage(
    modifier: Modifier = Modifier,
    url: String,
    placeholderRes: Int,
    hideBadge: Boolean
) {
    val context = LocalContext.current
    Box {
        // When url is empty, the entry's own drawable id is loaded instead. img_placeholder shows
        // while the request is pending, and whichever source is used is cropped to a circle.
        AsyncImage(
            model = ImageRequest.Builder(context)
                .placeholder(R.drawable.img_placeholder)
                .data(if (url.isEmpty()) placeholderRes else url)
                .transformations(CircleCropTransformation())
                .build(),
            contentDescription = "",
            modifier = modifier
                .padding(start = 20.dp, top = 24.dp, bottom = 24.dp)
                .size(64.dp),
        )
        // The badge uses the same start and top padding as the avatar, so inside the Box it sits
        // at the 64dp image's top-left corner as a 24dp overlay.
        if (!hideBadge) {
            Image(
                painter = painterResource(id = R.drawable.icn_blue_tick),
                contentDescription = "",
                modifier = Modifier
                    .padding(start = 20.dp, top = 24.dp)
                    .size(24.dp)
            )
        }
    }
}

@Composable
private fun FamilyGroupPrivacy(
    modifier: Modifier = Modifier,
    name: String,
    privacy: String,
    iconRes: Int?
) {
    Column(
        modifier = modifier
            .padding(start = 11.dp)
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(7.dp, Alignment.CenterVertically),
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .padding(end = 20.dp)
        ) {
            val (nameRef, iconRef) = createRefs()
            // Keeps the name and the icon packed together at the start
            createHorizontalChain(nameRef, iconRef, chainStyle = ChainStyle.Packed(0f))
            // With its end linked to the icon's start and preferredWrapContent width, the name
            // wraps its text when short. When long, it shrinks so the icon stays in view, and it
            // is cut to one line with an ellipsis.
            Text(
                text = name,
                modifier = Modifier
                    .testTagId(false, "tv_name")
                    .constrainAs(nameRef) {
                        centerVerticallyTo(parent)
                        end.linkTo(iconRef.start)
                        start.linkTo(parent.start)
                        width = Dimension.preferredWrapContent
                    },
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = XHTypeface.typography.title
            )
            // No icon is composed when iconRes is null.
            if (iconRes != null) {
                Image(
                    painter = painterResource(id = iconRes),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = 10.dp)
                        .constrainAs(iconRef) {
                            // Linking both top and bottom to the name centres the icon vertically
                            // on the name's line.
                            top.linkTo(nameRef.top)
                            start.linkTo(nameRef.end)
                            bottom.linkTo(nameRef.bottom)
                            width = Dimension.preferredWrapContent
                        }
                )
            }
        }

        // This shows the entry's birthLabel in caption style below the name row, 7dp apart as set
        // by the Column's spacing.
        Text(
            text = privacy, style = XHTypeface.typography.caption
        )
    }
}
