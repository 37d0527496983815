/*
 * Captures every argument that AddressManagementScreenKt.AddressManagementScreenEntry needs and
 * replays them on each invoke. The state, the callbacks and changed are fixed at construction.
 * invoke supplies only the two per-call arguments.
 */
package address.management;

import B0.m_2;

import Zp.l_2;
import Zp.p_2;

import com.valdevio.dallalia.feature.user.address.management.AddressManagementMutate;
import com.valdevio.dallalia.feature.user.address.management.AddressManagementScreenKt;

import app.core.SnackBarState;

// Re-invokes the address management screen with its captured arguments on recomposition.
public final class AddressManagementLambda implements p_2 {

    /**
     * Screen state handed unchanged to the entry on every invoke.
     */
    public final AddressManagementMutate.State state;

    public final SnackBarState snackBarState;

    /**
     * The seven a_2 callbacks are forwarded by position, so swapping two constructor arguments
     * swaps the screen actions they are wired to.
     */
    public final Zp.a_2 firstAction;

    public final Zp.a_2 secondAction;

    public final Zp.a_2 thirdAction;

    public final Zp.a_2 fourthAction;

    public final Zp.a_2 fifthAction;

    public final Zp.a_2 sixthAction;

    public final Zp.a_2 seventhAction;

    public final l_2 valueAction;

    /**
     * Forwarded unchanged as the entry's changed argument.
     */
    public final int changed;

    public AddressManagementLambda(AddressManagementMutate.State state, SnackBarState snackBarState, Zp.a_2 firstAction, Zp.a_2 secondAction, Zp.a_2 thirdAction, Zp.a_2 fourthAction, Zp.a_2 fifthAction, Zp.a_2 sixthAction, Zp.a_2 seventhAction, l_2 valueAction, int changed) {
        this.state = state;
        this.snackBarState = snackBarState;
        this.firstAction = firstAction;
        this.secondAction = secondAction;
        this.thirdAction = thirdAction;
        this.fourthAction = fourthAction;
        this.fifthAction = fifthAction;
        this.sixthAction = sixthAction;
        this.seventhAction = seventhAction;
        this.valueAction = valueAction;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to m_2 and the second to Integer; any other type makes the
        // cast throw ClassCastException.
        return AddressManagementScreenKt.AddressManagementScreenEntry(this.state, this.snackBarState, this.firstAction, this.secondAction, this.thirdAction, this.fourthAction, this.fifthAction, this.sixthAction, this.seventhAction, this.valueAction, this.changed, (m_2) obj, (Integer) obj2);
    }
}
