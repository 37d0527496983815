/*
 * Maps section events to side effects: closing the dialog closes the page, a load failure shows a
 * fixed retry dialog, a retry yields NoEffect, and any other event yields ShowNothing.
 */
package app.presentation.lorralor

class LorraLorEffectMapper {

    fun map(event: LorraLorEvent): LorraLorEffect {
        return when (event) {
            LorraLorEvent.OnDialogClosed -> LorraLorEffect.ClosePage

            LorraLorEvent.OnLoadFailed -> LorraLorEffect.ShowSimpleMessageDialog(
                title = "잠시 후 다시 시도해주세요.",
                message = "일시적으로 페이지를 불러오지 못했습니다."
            )

            LorraLorEvent.OnRetryLoad -> LorraLorEffect.NoEffect
            else -> LorraLorEffect.ShowNothing
        }
    }
}
