/*
 * Draws one row of the sort option list: a tappable row holding a radio indicator and the option's
 * sortType label, both shown as selected when the option equals the current selection. The row and
 * the radio each get their own callback object, SortOptionSelect and SortOptionTap. Both report
 * sortTypes[index] to onSelect, so options and sortTypes must share order and length for the label
 * shown and the value reported to agree.
 */
package app.search.collect

import B0.m_2
import H1.h_2
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.f_2
import androidx.compose.foundation.layout.g_2
import androidx.compose.ui.Modifier
import com.valdevio.dallalia.shared.model.search.hospital.SearchSortType
import d0.c_2
import e0.b_2
import modifier.contentDescription
import design.theme.AppTheme
import theme.RadioSelectedColor
import theme.RadioUnselectedColor
import z0.M0_2
import z0.N0_2
import z0.r1_2

class SortOptionRow(
    private val options: List<SearchSortType>,
    private val selected: SearchSortType,
    private val onSelect: (SearchSortType) -> Unit,
    private val sortTypes: List<SearchSortType>
) : Function4<b_2, Int, m_2, Int, Unit> {
    override fun invoke(item: b_2, index: Int, localComposer: m_2, i: Int) {
        // Throws IndexOutOfBoundsException if index lies outside options.
        val opt = options[index]
        // This one equality check drives both the row's selected state and the radio's checked
        // state.
        val selectedOpt = opt == selected
        val rowModifier = g_2.i(
            g_2.h(
                Modifier.contentDescription(description = "정렬필터목록 버튼"),
                0f,
                1,
                null
            ),
            h_2.l(48)
        )
        val p =
            f_2.k(
                j0.b_2.d(
                    rowModifier,
                    selectedOpt,
                    false,
                    null,
                    SortOptionSelect(onSelect, sortTypes, index),
                    6,
                    null
                ), h_2.l(16), 0f, 2, null
            )
        val m = c_2.a.f()
        val alignment = N0.b_2.a.i()
        Row(
            p,
            m,
            alignment
        ) {
            val radioModifier = g_2.p(Modifier, h_2.l(24))
            val checkBoxColor = M0_2.a.b(
                RadioSelectedColor,
                RadioUnselectedColor,
                0L,
                0L,
                localComposer,
                M0_2.b shl 12,
                12
            )
            // A tap on the radio reports the same option as a tap on the row, so either target
            // selects it.
            N0_2.a(
                selectedOpt,
                SortOptionTap(onSelect, sortTypes, index),
                radioModifier,
                false,
                checkBoxColor,
                null,
                localComposer,
                384,
                40
            )
            // Shows the option's sortType text, not its enum name; SortTypeResolver matches saved
            // values against the name instead.
            val text = opt.sortType
            val typographyTokens = AppTheme.typography(localComposer, AppTheme.stable).body
            r1_2.b(
                text,
                f_2.m(Modifier, h_2.l(8), 0f, 0f, 0f, 14, null),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                typographyTokens,
                localComposer,
                48,
                0,
                65532
            )
        }
    }
}
