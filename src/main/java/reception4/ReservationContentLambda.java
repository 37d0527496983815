/*
 * Captures every argument the reservation screen needs. When the runtime calls invoke with a
 * Composer and an Integer, it passes them all to ReservationContainerScreenKt.ReservationScreen,
 * followed by those two values. The class holds no logic of its own. All fields are final and set
 * once in the constructor, so every call through one instance sees the same values, and a changed
 * value needs a new instance.
 */
package reception4;

import B0.Composer;

import Zp.Function2;

import android.content.Intent;

import java.util.List;

public final class ReservationContentLambda implements Function2 {

    /**
     * The field declaration order differs from the constructor's; the call uses constructor order,
     * not this order.
     */
    public final List sections;
    public final List items;
    public final ReceptionViewModel viewState;
    public final String title;
    public final String subtitle;
    public final String reservationId;
    public final String message;
    public final boolean isLoading;
    public final boolean showBanner;
    public final int columnCount;
    public final int selectedIndex;
    public final int maxLines;
    public final Intent primaryIntent;
    public final Intent secondaryIntent;
    /**
     * The callbacks are stored as their Zp types and handed on as-is; nothing here calls them.
     */
    public final Zp.r_2 onRefresh;
    public final Zp.l_2 onBack;
    public final Zp.a_2 onSelect;
    public final Zp.l_2 onRetry;
    public final Zp.l_2 onDismiss;
    public final Zp.a_2 onConfirm;
    public final Zp.l_2 onError;

    /**
     * The parameter order here is the order invoke forwards them in. The three ints come last,
     * after the seven callbacks, so reordering either side silently mismatches same-typed
     * arguments.
     */
    public ReservationContentLambda(
            final ReceptionViewModel viewState,
            final String title,
            final String subtitle,
            final String reservationId,
            final List items,
            final String message,
            final boolean isLoading,
            final List sections,
            final boolean showBanner,
            final Intent primaryIntent,
            final Intent secondaryIntent,
            final Zp.r_2 onRefresh,
            final Zp.l_2 onBack,
            final Zp.a_2 onSelect,
            final Zp.l_2 onRetry,
            final Zp.l_2 onDismiss,
            final Zp.a_2 onConfirm,
            final Zp.l_2 onError,
            final int columnCount,
            final int selectedIndex,
            final int maxLines) {
        this.viewState = viewState;
        this.title = title;
        this.subtitle = subtitle;
        this.reservationId = reservationId;
        this.items = items;
        this.message = message;
        this.isLoading = isLoading;
        this.sections = sections;
        this.showBanner = showBanner;
        this.primaryIntent = primaryIntent;
        this.secondaryIntent = secondaryIntent;
        this.onRefresh = onRefresh;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.onRetry = onRetry;
        this.onDismiss = onDismiss;
        this.onConfirm = onConfirm;
        this.onError = onError;
        this.columnCount = columnCount;
        this.selectedIndex = selectedIndex;
        this.maxLines = maxLines;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // This returns whatever ReservationScreen returns. p1 is cast to Composer and p2 to
        // Integer, so other argument types fail with ClassCastException.
        return ReservationContainerScreenKt.ReservationScreen(
                viewState,
                title,
                subtitle,
                reservationId,
                items,
                message,
                isLoading,
                sections,
                showBanner,
                primaryIntent,
                secondaryIntent,
                onRefresh,
                onBack,
                onSelect,
                onRetry,
                onDismiss,
                onConfirm,
                onError,
                columnCount,
                selectedIndex,
                maxLines,
                (Composer) p1,
                (Integer) p2);
    }
}
