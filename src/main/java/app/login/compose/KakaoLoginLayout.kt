/*
 * Draws a dimmed overlay with a title, two Kakao login buttons and a dismiss icon, fading in over
 * 300 ms and out over 100 ms. The caller owns visibility through visible. The buttons report which
 * login path was chosen as "APP" or "WEB" through one callback, and the icon reports dismissal.
 */
package app.login.compose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import app.compose.extension.singleClickable
import app.login.injection.DrawableIds
import app.compat.DrawableRes
import design.theme.AppColors

/**
 * One full-width, 45 dp row with a background colour. It has an icon, a divider and a label, and
 * the whole row is wired to onClick through singleClickable.
 */
@Composable
private fun KakaoLoginButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp)
            .height(45.dp)
            .background(AppColors.kakaoButtonBackground)
            .singleClickable { onClick.invoke() },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = DrawableIds.kakaoLoginIcon),
            contentDescription = "",
            modifier = Modifier.padding(horizontal = 12.dp)
        )

        Divider(modifier = Modifier.padding(vertical = 8.dp), thickness = 1.dp, color = Color.Black.copy(alpha = 0.15f))

        Text(
            text = text,
            modifier = Modifier.padding(
                start = 16.dp
            ),
        )
    }
}

@Composable
fun KakaoLoginLayout(
    modifier: Modifier = Modifier,
    visible: Boolean,
    onClickKakaoLoginButton: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // zIndex 1 draws the overlay above siblings with the default zIndex of 0 in the same parent,
    // so the no-op click handler blocks taps meant for them.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier
            .background(Color.Black.copy(alpha = 0.5f))
            // Swallows taps on the dimmed overlay without a ripple
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { }
            .zIndex(1f),
        enter = fadeIn(animationSpec = tween(300)),
        exit = fadeOut(animationSpec = tween(100)),
        content = {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The title is fixed English text, while the button labels below are Korean.
                Text(
                    text = "Log in",
                    modifier = Modifier.padding(
                        bottom = 24.dp
                    ),
                    color = Color.White,
                    fontSize = 24.sp,
                    fontWeight = FontWeight(400)
                )

                // Korean label, meaning easy login with KakaoTalk. The "APP" string is the only
                // value that tells the caller which login path to run, so it must match what the
                // caller checks.
                KakaoLoginButton(
                    text = "카카오톡으로 간편로그인",
                    onClick = { onClickKakaoLoginButton("APP") }
                )

                // Keeps a 10 dp gap so the two 45 dp buttons do not touch.
                Spacer(modifier = Modifier.height(10.dp))

                // Korean label, meaning log in with a different Kakao account. It passes "WEB",
                // the second of the two modes the caller handles.
                KakaoLoginButton(
                    text = "다른 카카오계정으로 로그인",
                    onClick = { onClickKakaoLoginButton("WEB") }
                )

                // Modifier order matters here. The outer padding spaces the icon 52 dp below the
                // buttons and 41 dp above the bottom, and the border circles the icon plus an 8 dp
                // inset. The click handler comes after that inset, so only the icon's own area
                // responds, not the ring around it.
                Icon(
                    painter = painterResource(id = DrawableRes.dismissIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(
                            top = 52.dp,
                            bottom = 41.dp
                        )
                        .border(1.dp, Color.White, CircleShape)
                        .padding(8.dp)
                        .singleClickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) { onDismiss.invoke() },
                    tint = Color.White
                )
            }
        }
    )
}
