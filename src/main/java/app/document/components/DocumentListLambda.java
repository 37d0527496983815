/*
 * Function object capturing the eleven inputs of the document list screen, including the item
 * list, callbacks and two int flag values. invoke casts the composer and changed arguments and
 * forwards all of them to DocumentPapersCheckUpKt.DocumentPapersCheckUp, returning its result. An
 * Integer is required for changed; other Number types fail the cast.
 */
package app.document.components;

import B0.Composer;

import Zp.Function1;
import Zp.Function2;

import java.util.List;

import x0.g_2;

public final class DocumentListLambda implements Function2 {
    public final String $createDateOfMonth;
    public final Zp.a_2 $extras;
    public final List $items;
    public final Zp.a_2 $onConfirm;
    public final Function1 $onItemClick;
    public final Zp.q_2 $onLoadMore;
    public final g_2 $theme;
    public final int $$changed;
    public final int $$changed1;
    public final boolean $enabled;
    public final androidx.compose.ui.d_2 $modifier;

    public DocumentListLambda(androidx.compose.ui.d_2 modifier, g_2 theme, boolean enabled, List items, String createDateOfMonth, Zp.a_2 extras, Zp.q_2 onLoadMore, Function1 onItemClick, Zp.a_2 onConfirm, int changed, int changed1) {
        this.$modifier = modifier;
        this.$theme = theme;
        this.$enabled = enabled;
        this.$items = items;
        this.$createDateOfMonth = createDateOfMonth;
        this.$extras = extras;
        this.$onLoadMore = onLoadMore;
        this.$onItemClick = onItemClick;
        this.$onConfirm = onConfirm;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        return DocumentPapersCheckUpKt.DocumentPapersCheckUp(this.$modifier, this.$theme, this.$enabled, this.$items, this.$createDateOfMonth, this.$extras, this.$onLoadMore, this.$onItemClick, this.$onConfirm, this.$$changed, this.$$changed1, (Composer) composer, (Integer) changed);
    }
}
