/*
 * Function1 that captures nine values and, when invoked with a scope, casts it to e0.v_2 and
 * forwards everything to DocumentPapersHospitalKt.lazyDocumentPapers, returning that call's
 * result. Passing a scope of any other type throws ClassCastException before the forward happens.
 */
package app.document.components;

import Zp.Function1;
import Zp.Function2;

import java.util.Map;

public final class DocumentDetailLambda implements Function1 {
    public final Function2 $content;
    public final boolean $dialog;
    public final Zp.a_2 $onCancel;
    public final Function1 $onConfirm;
    public final Map $pdf;
    public final String $popup;
    public final Zp.a_2 $onPopup;
    public final String $require;
    public final Zp.a_2 $onUrl;

    public DocumentDetailLambda(boolean dialog, Map pdf, String popup, Zp.a_2 onPopup, String require, Zp.a_2 onUrl, Zp.a_2 onCancel, Function1 onConfirm, Function2 content) {
        this.$dialog = dialog;
        this.$pdf = pdf;
        this.$popup = popup;
        this.$onPopup = onPopup;
        this.$require = require;
        this.$onUrl = onUrl;
        this.$onCancel = onCancel;
        this.$onConfirm = onConfirm;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object scope) {
        return DocumentPapersHospitalKt.lazyDocumentPapers(this.$dialog, this.$pdf, this.$popup, this.$onPopup, this.$require, this.$onUrl, this.$onCancel, this.$onConfirm, this.$content, (e0.v_2) scope);
    }
}
