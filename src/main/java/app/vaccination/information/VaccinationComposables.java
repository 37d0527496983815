/*
 * Holds two static composable lambda wrappers, created when the class loads: headerContent wraps
 * HeaderContentLambda and bodyContent wraps BodyContentLambda, each under its own integer key. The
 * getters return these shared instances.
 */
package app.vaccination.information;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;

public final class VaccinationComposables {
    public static final VaccinationComposables INSTANCE = new VaccinationComposables();
    /**
     * Each key equals the one its lambda passes to traceEventStart.
     */
    public static Function2 headerContent = ComposableLambdaKt.composableLambdaInstance(-335678333, false, HeaderContentLambda.INSTANCE);
    public static Function2 bodyContent = ComposableLambdaKt.composableLambdaInstance(1003445192, false, BodyContentLambda.INSTANCE);

     public final Function2 getHeaderContent() {
        return headerContent;
    }
    public final Function2 getBodyContent() {
        return bodyContent;
    }
}
