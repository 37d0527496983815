/*
 * Draws the coupon section in Compose and a bottom sheet that wraps an XML layout. The section
 * holds no state of its own. The caller owns the open flag, the typed code, the coupon in use and
 * the error, and it redraws the section by answering the callbacks.
 */
package app.membership.signup

import android.view.LayoutInflater
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.compose.extension.singleClickable
import com.valdevio.dallalia.databinding.DialogBottomMembershipCouponQuestionBinding
import design.R
import design.theme.AppColors
import design.theme.AppTheme

/**
 * The sign-up screen's coupon section (SignUpFormItem's content): the header opens or closes the
 * input (onClick), the question mark opens the coupon question sheet (onClick1). While isEnabled
 * (the section is open) a coupon in use (usePr) shows its title (placeholder) with a clear button
 * (onClick3); else the code field (title, onValueChange), its register button (onClick2) and the
 * check's error (label).
 */
@Composable
fun renderCouponComponent(
    title: String,
    onValueChange: (String) -> Unit,
    onClick: () -> Unit,
    onClick1: () -> Unit,
    onClick2: () -> Unit,
    onClick3: () -> Unit,
    label: String,
    placeholder: String,
    isEnabled: Boolean,
    usePr: Boolean,
) {
    // The padding frames the whole section, header included.
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The header text and the arrow at the right both call onClick, so either one toggles
            // the section.
            Text("쿠폰 등록", Modifier.singleClickable(onClick = onClick), style = AppTheme.typography.titleLarge)
            Spacer(Modifier.width(4.dp))
            Image(painterResource(R.drawable.ic_caution), null, Modifier.singleClickable(onClick = onClick1))
            // The weighted spacer pushes the arrow to the far end of the row.
            Spacer(Modifier.weight(1f))
            // The arrow reflects isEnabled: the expanded icon while the section is open.
            Image(painterResource(if (isEnabled) R.drawable.ic_expanded else R.drawable.ic_collapsed), null,
                Modifier.singleClickable(onClick = onClick))
        }
        // Returning from the Column lambda leaves only the header while the section is closed, so
        // neither branch below is drawn.
        if (!isEnabled) return@Column
        // usePr picks the applied-coupon row or the entry row, never both.
        if (usePr) {
            Row(Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                // Here placeholder is the applied coupon's text, not a hint, and its weight pushes
                // the delete action to the right.
                Text(placeholder, Modifier.weight(1f), style = AppTheme.typography.body)
                Text("삭제", Modifier.singleClickable(onClick = onClick3), style = AppTheme.typography.label)
            }
        } else {
            Row(Modifier.padding(top = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                // The field is controlled: it shows title and reports each edit through
                // onValueChange. Unless the caller feeds the new text back in, what is typed does
                // not appear.
                OutlinedTextField(value = title, onValueChange = onValueChange, modifier = Modifier.weight(1f),
                    placeholder = { Text("쿠폰 번호를 입력해주세요.") }, singleLine = true)
                // Register only calls onClick2; reading and checking the code is left to the
                // caller.
                Text("등록", Modifier.padding(start = 8.dp).singleClickable(onClick = onClick2), style = AppTheme.typography.title)
            }
            // An empty label means there is no error, so nothing is drawn and no space is kept for
            // it.
            if (label.isNotEmpty()) {
                Text(label, Modifier.padding(top = 6.dp), style = AppTheme.typography.caption.copy(color = AppColors.error))
            }
        }
    }
}

/** The coupon question sheet (the layout of ui.view.membership.MembershipCouponQuestionBottomSheet); its button closes it. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MembershipCouponQuestionBottomSheet(onDismiss: () -> Unit) {
    // A swipe or an outside tap also calls onDismiss, just as the button does.
    ModalBottomSheet(onDismissRequest = onDismiss) {
        // The XML layout is inflated through its binding when the view is first created inside the
        // sheet.
        AndroidView(factory = { context ->
            DialogBottomMembershipCouponQuestionBinding.inflate(LayoutInflater.from(context)).apply {
                // The layout's primary button closes the sheet through the same onDismiss.
                primaryButton.setOnClickListener { onDismiss() }
            }.root
        })
    }
}
