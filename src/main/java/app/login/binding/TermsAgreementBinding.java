/*
 * Binds the layout_terms_agreement layout, whose root is a CoordinatorLayout rather than a
 * ConstraintLayout, to typed fields. These are cancel and complete buttons, an agree-all check
 * box, an inner ConstraintLayout, a bottom divider and seven TextView fields. inflate creates the
 * tree and passes the root to bind, which resolves twelve children by id in a fixed order. bind
 * either returns the binding or throws for the first missing id; the binding itself only stores
 * references.
 */
package app.login.binding;

import app.login.res.AppViewIds;
import app.login.res.AppLayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.valdevio.dallalia.core_design.component.DDSButton;

import s3.a_2;
import s3.b_2;

public final class TermsAgreementBinding implements a_2 {
    public final CoordinatorLayout rootView;

    public final DDSButton buttonCancel;

    public final DDSButton buttonComplete;

    public final AppCompatCheckBox checkboxAgreeAll;

    /**
     * The inner ConstraintLayout is looked up by id like any other child; it is not the root.
     */
    public final ConstraintLayout constraintLayout;

    public final View dividerBottom;

    public final TextView textDescription;

    public final TextView textFooter;

    public final TextView textNotice;

    public final TextView textSubtitle;

    public final TextView textTerms;

    public final TextView textTitle;

    public final TextView textWarning;

    /**
     * buttonComplete is the seventh parameter and dividerBottom the last, unlike the field order.
     * bind must pass arguments in this order, and adjacent TextView parameters would still compile
     * if swapped.
     */
    public TermsAgreementBinding(CoordinatorLayout rootView, DDSButton buttonCancel,
                                 AppCompatCheckBox checkboxAgreeAll, ConstraintLayout constraintLayout,
                                 TextView textDescription, TextView textFooter,
                                 DDSButton buttonComplete, TextView textNotice, TextView textSubtitle,
                                 TextView textTerms, TextView textTitle, TextView textWarning,
                                 View dividerBottom) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonComplete = buttonComplete;
        this.checkboxAgreeAll = checkboxAgreeAll;
        this.constraintLayout = constraintLayout;
        this.dividerBottom = dividerBottom;
        this.textDescription = textDescription;
        this.textFooter = textFooter;
        this.textNotice = textNotice;
        this.textSubtitle = textSubtitle;
        this.textTerms = textTerms;
        this.textTitle = textTitle;
        this.textWarning = textWarning;
    }

    /**
     * Returns the stored root, typed as CoordinatorLayout for this layout.
     */
    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and no attach, so the caller must add getRoot() to a hierarchy
     * itself.
     */
    public static TermsAgreementBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TermsAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot stays false, so adding to parent happens only below; that step needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(AppLayoutIds.layout_terms_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TermsAgreementBinding bind(View rootView) {
        int id;
        // id is set just before each lookup, so a null result breaks out with id naming that view.
        // Lookups run in constructor-argument order, from terms_button_cancel first to
        // terms_divider_bottom last. If terms_checkbox_agree_all is absent, the message names it
        // and no later lookup runs.
        missingId: {
            id = AppViewIds.terms_button_cancel;
            DDSButton buttonCancel = (DDSButton) b_2.a(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = AppViewIds.terms_checkbox_agree_all;
            // The cast throws ClassCastException if the view with this id is not an
            // AppCompatCheckBox. A null result passes the cast and is handled by the check below.
            AppCompatCheckBox checkboxAgreeAll = (AppCompatCheckBox) b_2.a(rootView, id);
            if (checkboxAgreeAll == null) {
                break missingId;
            }

            id = AppViewIds.terms_constraint_layout;
            ConstraintLayout constraintLayout = (ConstraintLayout) b_2.a(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = AppViewIds.terms_text_description;
            TextView textDescription = (TextView) b_2.a(rootView, id);
            if (textDescription == null) {
                break missingId;
            }

            id = AppViewIds.terms_text_footer;
            TextView textFooter = (TextView) b_2.a(rootView, id);
            if (textFooter == null) {
                break missingId;
            }

            id = AppViewIds.terms_button_complete;
            DDSButton buttonComplete = (DDSButton) b_2.a(rootView, id);
            if (buttonComplete == null) {
                break missingId;
            }

            id = AppViewIds.terms_text_notice;
            TextView textNotice = (TextView) b_2.a(rootView, id);
            if (textNotice == null) {
                break missingId;
            }

            id = AppViewIds.terms_text_subtitle;
            TextView textSubtitle = (TextView) b_2.a(rootView, id);
            if (textSubtitle == null) {
                break missingId;
            }

            id = AppViewIds.terms_text_terms;
            TextView textTerms = (TextView) b_2.a(rootView, id);
            if (textTerms == null) {
                break missingId;
            }

            id = AppViewIds.terms_text_title;
            TextView textTitle = (TextView) b_2.a(rootView, id);
            if (textTitle == null) {
                break missingId;
            }

            id = AppViewIds.terms_text_warning;
            TextView textWarning = (TextView) b_2.a(rootView, id);
            if (textWarning == null) {
                break missingId;
            }

            id = AppViewIds.terms_divider_bottom;
            View dividerBottom = b_2.a(rootView, id);
            if (dividerBottom == null) {
                break missingId;
            }

            // Casts the root to CoordinatorLayout, throwing ClassCastException if the layout root
            // is another type.
            return new TermsAgreementBinding((CoordinatorLayout) rootView, buttonCancel,
                    checkboxAgreeAll, constraintLayout, textDescription, textFooter,
                    buttonComplete, textNotice, textSubtitle, textTerms, textTitle, textWarning,
                    dividerBottom);
        }
        // A missing view surfaces as a NullPointerException carrying the full resource name, for
        // example one of the form package:id/terms_text_warning when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
