/*
 * Captures every argument for InfantListRouteKt.InfantListScreenEntry when constructed, and
 * replays them each time invoke is called with two extra arguments. The constructor only copies
 * its eighteen parameters into final fields. invoke appends the cast composer and changed values
 * and forwards everything. Because every field is final, each invocation passes the same
 * references, but later changes made inside the items list would still be seen.
 */
package app.childinfo;

import app.chart.ViewState;
import app.childinfo.InfantUpdateState;

import Zp.l_2;
import Zp.p_2;

import java.util.List;

public final class InfantListContentLambda implements p_2 {
    public final ViewState source;
    public final String label;
    public final int index;
    public final q1.d_2 style;
    public final String subtitle;
    public final String description;
    public final long startTime;
    public final long endTime;
    public final InfantUpdateState.CurrentInfantData status;
    public final List items;
    public final Zp.a_2 onDismiss;
    public final l_2 onItemSelected;
    public final Zp.a_2 onConfirm;
    public final Zp.a_2 onCancel;
    public final l_2 onSelect;
    public final l_2 onChange;
    public final int flags;
    public final int mode;

    public InfantListContentLambda(
            ViewState source,
            String label,
            int index,
            q1.d_2 style,
            String subtitle,
            String description,
            long startTime,
            long endTime,
            InfantUpdateState.CurrentInfantData status,
            List items,
            Zp.a_2 onDismiss,
            l_2 onItemSelected,
            Zp.a_2 onConfirm,
            Zp.a_2 onCancel,
            l_2 onSelect,
            l_2 onChange,
            int flags,
            int mode) {
        this.source = source;
        this.label = label;
        this.index = index;
        this.style = style;
        this.subtitle = subtitle;
        this.description = description;
        this.startTime = startTime;
        this.endTime = endTime;
        this.status = status;
        this.items = items;
        this.onDismiss = onDismiss;
        this.onItemSelected = onItemSelected;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.flags = flags;
        this.mode = mode;
    }

    /**
     * Both arguments arrive as Object through the p_2 signature. A composer that is not a B0.m_2,
     * or a changed value that is not an Integer, throws ClassCastException here before the screen
     * entry runs.
     */
    @Override
    public final Object invoke(Object composer, Object changed) {
        // Arguments go out in constructor order, with flags and mode last before the two cast
        // values. Adding or reordering a field means changing the constructor and this call
        // together.
        return InfantListRouteKt
                .InfantListScreenEntry(
                        source,
                        label,
                        index,
                        style,
                        subtitle,
                        description,
                        startTime,
                        endTime,
                        status,
                        items,
                        onDismiss,
                        onItemSelected,
                        onConfirm,
                        onCancel,
                        onSelect,
                        onChange,
                        flags,
                        mode,
                        ((B0.m_2) composer),
                        ((Integer) changed));
    }
}
