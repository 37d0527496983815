/*
 * Binds the layout_search_input layout: a ConstraintLayout root holding a search button, a
 * single-line input field, a RecyclerView for results, a close ImageButton, three plain View
 * dividers and five TextView fields. Both inflate overloads build the view tree and route through
 * bind. bind resolves all twelve children by id in a fixed order and throws on the first one that
 * is missing. Callers read the public final fields directly; nothing here sets listeners or
 * content.
 */
package app.login.binding;

import app.login.res.AppViewIds;
import app.login.res.AppLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSSingleLineInputField;

import s3.a_2;
import s3.b_2;

public final class SearchInputBinding implements a_2 {
    public final ConstraintLayout rootView;

    public final DDSButton buttonSearch;

    /**
     * Declared as plain View, so bind stores the looked-up view without a cast.
     */
    public final View footerDivider;

    public final DDSSingleLineInputField inputSearch;

    public final View resultDivider;

    public final RecyclerView resultList;

    public final TextView textHint;

    public final TextView textResultCount;

    public final TextView textSearchEmpty;

    public final TextView textSubtitle;

    public final TextView textTitle;

    /**
     * Filled from the constructor's ib_close parameter, its fifth argument.
     */
    public final ImageButton ibClose;

    public final View bottomDivider;

    /**
     * Parameter order differs from field order, and bind passes arguments in this parameter order.
     * Reordering the parameters means updating that call as well. Several adjacent arguments share
     * the TextView or View type, so a swap would still compile.
     */
    public SearchInputBinding(ConstraintLayout rootView, DDSButton buttonSearch,
                              DDSSingleLineInputField inputSearch, TextView textHint,
                              TextView textResultCount, ImageButton ib_close, View footerDivider,
                              RecyclerView resultList, TextView textSearchEmpty, TextView textSubtitle,
                              TextView textTitle, View resultDivider, View bottomDivider) {
        this.rootView = rootView;
        this.buttonSearch = buttonSearch;
        this.footerDivider = footerDivider;
        this.inputSearch = inputSearch;
        this.resultDivider = resultDivider;
        this.resultList = resultList;
        this.textHint = textHint;
        this.textResultCount = textResultCount;
        this.textSearchEmpty = textSearchEmpty;
        this.textSubtitle = textSubtitle;
        this.textTitle = textTitle;
        this.ibClose = ib_close;
        this.bottomDivider = bottomDivider;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach.
     */
    public static SearchInputBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        // attachToRoot is always false, so the root reaches parent only through the explicit
        // addView below. attachToParent true with a null parent throws NullPointerException there.
        View root = inflater.inflate(AppLayoutIds.layout_search_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SearchInputBinding bind(View rootView) {
        int id;
        // On each null lookup the break leaves this block with id holding the id just searched, so
        // the thrown message names only the first missing view. For example, with search_button
        // and search_input present but search_text_hint absent, the message names search_text_hint
        // and the remaining nine lookups never run.
        missingId: {
            id = AppViewIds.search_button;
            DDSButton buttonSearch = (DDSButton) b_2.a(rootView, id);
            if (buttonSearch == null) {
                break missingId;
            }

            id = AppViewIds.search_input;
            DDSSingleLineInputField inputSearch = (DDSSingleLineInputField) b_2.a(rootView, id);
            if (inputSearch == null) {
                break missingId;
            }

            id = AppViewIds.search_text_hint;
            TextView textHint = (TextView) b_2.a(rootView, id);
            if (textHint == null) {
                break missingId;
            }

            id = AppViewIds.search_text_result_count;
            TextView textResultCount = (TextView) b_2.a(rootView, id);
            if (textResultCount == null) {
                break missingId;
            }

            id = AppViewIds.search_ib_close;
            ImageButton ibClose = (ImageButton) b_2.a(rootView, id);
            if (ibClose == null) {
                break missingId;
            }

            id = AppViewIds.search_footer_divider;
            // No cast is applied because the field type is View, so a view of any type with this
            // id is accepted.
            View footerDivider = b_2.a(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = AppViewIds.search_result_list;
            RecyclerView resultList = (RecyclerView) b_2.a(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = AppViewIds.search_text_empty;
            TextView textSearchEmpty = (TextView) b_2.a(rootView, id);
            if (textSearchEmpty == null) {
                break missingId;
            }

            id = AppViewIds.search_text_subtitle;
            TextView textSubtitle = (TextView) b_2.a(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = AppViewIds.search_text_title;
            TextView textTitle = (TextView) b_2.a(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = AppViewIds.search_result_divider;
            View resultDivider = b_2.a(rootView, id);
            if (resultDivider == null) {
                break missingId;
            }

            id = AppViewIds.search_bottom_divider;
            View bottomDivider = b_2.a(rootView, id);
            if (bottomDivider == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a ConstraintLayout.
            return new SearchInputBinding((ConstraintLayout) rootView, buttonSearch, inputSearch,
                    textHint, textResultCount, ibClose, footerDivider, resultList,
                    textSearchEmpty, textSubtitle, textTitle, resultDivider, bottomDivider);
        }
        // getResourceName throws Resources.NotFoundException if the id has no resource name, and
        // that exception then replaces the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
