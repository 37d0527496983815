/*
 * Render function that takes a composer and change flags and, when not skipped, builds two things:
 * a list laid out by FamilyLazyListBuilder inside the padded modifier, and a clickable,
 * constrained overlay whose visibility comes from isCoachMarkVisible(busyState). Each cached
 * object is read with composer.C() and is replaced and stored with composer.u() only when its keys
 * changed or the value read equals B0.m_2.a.a(). Every composer.U(key) call is closed by a later
 * composer.O() call, so keep them paired when adding steps. At the end, onChanged runs only if
 * scope.h() differs from its value at the start.
 */
package familyrelation

import B0.t1_2
import H1.h_2
import androidx.compose.ui.d_2
import app.state5.FeedViewModel
import d0.P_2
import e0.y_2

class ComposeContentLambda(
    private val scope: N1.m_2,
    private val key: Int,
    private val onChanged: () -> Unit,
    private val modifier: d_2,
    private val padding: P_2,
    private val listState: y_2,
    private val uiState: t1_2<*>,
    private val viewModel: FeedViewModel,
    private val selectionState: t1_2<*>,
    private val busyState: t1_2<Boolean>
) : (B0.m_2, Int) -> Unit {
    override fun invoke(composer: B0.m_2, changedFlags: Int) {
        // Skip when nothing changed and the composer allows skipping
        if (changedFlags and 0xB xor 2 != 0 || !composer.i()) {
            // Snapshot of scope.h() taken before any work, compared at the end to decide whether
            // onChanged fires.
            val prevHash = this.scope.h()
            this.scope.i()
            composer.U(2075026793)
            val divRef = this.scope.l()
            val hRef = this.scope.b(0.41f)
            val vRef = this.scope.c(h_2.l(114))
            val content = androidx.compose.foundation.layout.f_2.h(
                androidx.compose.foundation.layout.g_2.f(this.modifier, 0.0f, 1, null),
                this.padding
            )
            val contentPadding = androidx.compose.foundation.layout.f_2.b(h_2.l(16), h_2.l(24))
            val spacing = d0.c_2.a.n(h_2.l(12))
            val composeKey = 2145161259
            composer.U(composeKey)
            val viewModelKey = this.uiState
            val viewModelRef = this.viewModel
            val selKey = this.selectionState
            // Uses `or` rather than `||`, so all three composer checks run on every pass even when
            // the first one already returns true.
            val changed = composer.T(viewModelKey) or composer.E(viewModelRef) or composer.T(selKey)


            var rememberedLambda = composer.C()
            // A new FamilyLazyListBuilder is made when uiState, viewModel or selectionState
            // changed, or when the value read equals B0.m_2.a.a(); otherwise the stored builder is
            // reused.
            val wantLambda = changed || rememberedLambda === B0.m_2.a.a()
            if (wantLambda) {
                rememberedLambda = FamilyLazyListBuilder(
                        viewModel = viewModelRef, relationsState = viewModelKey, selectedMembersState = selKey
                    )
                composer.u(rememberedLambda)
            }

            @Suppress("UNCHECKED_CAST")
            val familyContent = rememberedLambda as (Any?) -> Unit
            composer.O()
            e0.a_2.a(
                content,
                this.listState,
                contentPadding,
                false,
                spacing,
                null,
                null,
                false,
                familyContent,
                composer,
                24960,
                232)
            val baseModifier = d_2.P1
            val modifierKey = 2145200132
            composer.U(modifierKey)
            var cachedSource = composer.C()
            // This step has no keys: the interaction source is created only when the value read
            // equals B0.m_2.a.a(), and that same instance is reused on later passes.
            if (cachedSource === B0.m_2.a.a()) {
                val generatedSource = c0.l_2.a()
                composer.u(generatedSource)
                cachedSource = generatedSource
            }
            val interactionSource = cachedSource as c0.m_2
            composer.O()
            val clickCallback = 2145203704
            composer.U(clickCallback)
            val clickOwner = composer.E(viewModel)


            var clickRef = composer.C()
            // CoachMarkClickRef is rebuilt only when composer.E(viewModel) is true or the value
            // read equals B0.m_2.a.a(), so otherwise the clickable modifier gets the same callback
            // instance.
            val needsClickRef = clickOwner || clickRef === B0.m_2.a.a()
            if (needsClickRef) {
                clickRef = CoachMarkClickRef(viewModel = viewModel)
                composer.u(clickRef)
            }

            @Suppress("UNCHECKED_CAST")
            val onCoachMarkClick = clickRef as () -> Unit
            composer.O()
            val withClick = F7.h_2.u(baseModifier, interactionSource, null, false, null, null, onCoachMarkClick, 28, null)
            val overlayKey = 2145206696
            composer.U(overlayKey)
            val horizontalKey = hRef
            val verticalKey = vRef
            // ConstrainAsLambda depends only on hRef and vRef, so those two are its keys, and a
            // change to either one rebuilds it.
            val cachedAnchorKey = composer.T(horizontalKey) or composer.T(verticalKey)


            var rememberedAnchorLambda = composer.C()
            val wantAnchorLambda = cachedAnchorKey || rememberedAnchorLambda === B0.m_2.a.a()
            if (wantAnchorLambda) {
                rememberedAnchorLambda = ConstrainAsLambda(
                        startAnchor = horizontalKey,
                        topAnchor = verticalKey
                    )
                composer.u(rememberedAnchorLambda)
            }

            @Suppress("UNCHECKED_CAST")
            val constrainBlock = rememberedAnchorLambda as (N1.f_2) -> Unit
            composer.O()
            // Combines the click modifier, divRef and the start/top constraint block through
            // scope.k into the overlay's modifier.
            val overlayModifier = this.scope.k(withClick, divRef, constrainBlock)
            val durationMillis = 1500
            // The overlay content comes from FamilyRelationSingletons.coachMarkContent() and is
            // shown according to isCoachMarkVisible(busyState); durationMillis 1500 is passed into
            // the second transition argument through Y.j_2.k.
            X.e_2.e(
                isCoachMarkVisible(busyState),
                overlayModifier,
                androidx.compose.animation.f_2.m(null, 1.0f, 1, null),


                androidx.compose.animation.f_2.o(
                    Y.j_2.k(durationMillis, 0, null, 6, null),
                    0.0f,
                    2,
                    null
                ),


                null,
                FamilyRelationSingletons.INSTANCE.coachMarkContent(),
                composer,
                200064,
                16
            )
            composer.O()
            // onChanged fires only when scope.h() changed during this pass; if the value is
            // unchanged, no callback is made.
            if (this.scope.h() != prevHash) {
                this.onChanged()
            }
        } else {
            // Runs when the check at the top fails: nothing is built, and only composer.K() is
            // called.
            composer.K()
        }
    }
}
