/*
 * Packs nineteen arguments of one VaccinationListContentKt.VaccinationContent call into an object
 * that can be invoked later with the last two arguments, a Composer and an Integer. The
 * constructor stores each argument in a final field in order. invoke passes those fields back out
 * in the same order, followed by its own two arguments after casting them.
 */
package app.vaccination.ui;

import runtime.Composer;

import app.chart.ViewState;

import styles.ContentStyle;

import dates.BirthDateMonth;

import functions.Function0;

import functions.Function1;

import functions.Function2;

import java.util.List;

/**
 * Each arg$N field holds the constructor parameter at position N, and this numbering is the only
 * link to VaccinationContent's parameter list. For example, arg$0 is the ViewState, arg$1 is the
 * first String, arg$7 and arg$8 are the two longs, and arg$17 and arg$18 are the last two ints.
 */
public final class VaccinationContentLambda implements Function2 {
    public final ViewState arg$0;
    public final String arg$1;
    public final int arg$2;
    public final BirthDateMonth arg$3;
    public final String arg$4;
    public final Function1 arg$5;
    public final String arg$6;
    public final long arg$7;
    public final long arg$8;
    public final Function0 arg$9;
    public final VaccinationInquiryContract.State.CurrentVaccinationUiData arg$10;
    public final Function0 arg$11;
    public final Function1 arg$12;
    public final ContentStyle arg$13;
    public final List arg$14;
    public final Function1 arg$15;
    public final boolean arg$16;
    public final int arg$17;
    public final int arg$18;

    public VaccinationContentLambda(ViewState viewState, String str, int i, BirthDateMonth dateMonth, String str2, Function1 function1, String str3, long j, long j2, Function0 function0, VaccinationInquiryContract.State.CurrentVaccinationUiData currentVaccinationUiData, Function0 function02, Function1 function12, ContentStyle contentStyle, List list, Function1 function13, boolean z, int i2, int i3) {
        this.arg$0 = viewState;
        this.arg$1 = str;
        this.arg$2 = i;
        this.arg$3 = dateMonth;
        this.arg$4 = str2;
        this.arg$5 = function1;
        this.arg$6 = str3;
        this.arg$7 = j;
        this.arg$8 = j2;
        this.arg$9 = function0;
        this.arg$10 = currentVaccinationUiData;
        this.arg$11 = function02;
        this.arg$12 = function12;
        this.arg$13 = contentStyle;
        this.arg$14 = list;
        this.arg$15 = function13;
        this.arg$16 = z;
        this.arg$17 = i2;
        this.arg$18 = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The order must match VaccinationContent exactly, because swapping fields of the same
        // type would still compile. Examples are the three Strings arg$1, arg$4 and arg$6, or the
        // two longs. The casts throw ClassCastException if obj is not a Composer or obj2 is not an
        // Integer. The result is whatever VaccinationContent returns.
        return VaccinationListContentKt.VaccinationContent(this.arg$0, this.arg$1, this.arg$2, this.arg$3, this.arg$4, this.arg$5, this.arg$6, this.arg$7, this.arg$8, this.arg$9, this.arg$10, this.arg$11, this.arg$12, this.arg$13, this.arg$14, this.arg$15, this.arg$16, this.arg$17, this.arg$18, (Composer) obj, (Integer) obj2);
    }
}
