/*
 * Holds every argument of FamilyAddScreenKt.FamilyAddScaffoldEntry apart from the Composer and the
 * final integer, and supplies them again when invoked as a Function2. The constructor copies the
 * state, list state, snack bar state and callbacks into final fields. invoke passes them on in
 * constructor order, followed by the composer and number it receives, and returns what
 * FamilyAddScaffoldEntry returns.
 */
package family.add;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;

import app.core.SnackBarState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class FamilyAddScreenLambda implements Function2 {
    /**
     * Two change masks passed through untouched; this class does not read their bits.
     */
    public final int $$changed;
    public final int $$changed1;
    public final Function0 $onBackClick;
    public final Function1 $onBirthdateChanged;
    public final Function2 $onBirthdateCleared;
    public final Function0 $onDismiss;
    public final Function0 $onProxyReceptionToggle;
    public final Function1 $onRemoveFamilyClick;
    public final Function1 $onFenneViaDismiss;
    public final Function2 $onSsnChanged;
    public final Function0 $onSsnToggle;
    public final Function2 $onTextChanged;
    public final Function2 $onTextInput;
    public final Function0 $onCollectSsnToggle;
    public final Function0 $onSubmit;
    public final Function0 $onBirthdateClick;
    public final Function1 $onSsnNextClick;
    public final Function1 $onNationalityClick;
    /**
     * A snapshot of the FamilyAddState given at construction; newer state requires building a new
     * lambda.
     */
    public final FamilyAddMutate.FamilyAddState $state;
    public final SnackBarState $snackBarState;
    /**
     * Carries the listState argument into the third slot of FamilyAddScaffoldEntry.
     */
    public final LazyListState $viewModel;

    /**
     * Keep this parameter order in step with invoke and FamilyAddScaffoldEntry, since each
     * captured value is matched by position, not by name.
     */
    public FamilyAddScreenLambda(
        SnackBarState snackBarState,
        FamilyAddMutate.FamilyAddState familyAddState,
        LazyListState listState,
        Function0 onBackClick,
        Function1 onNationalityClick,
        Function1 onRemoveFamilyClick,
        Function0 onBirthdateClick,
        Function0 onSsnToggle,
        Function0 onProxyReceptionToggle,
        Function0 onCollectSsnToggle,
        Function0 onSubmit,
        Function0 onDismiss,
        Function1 onBirthdateChanged,
        Function2 onSsnChanged,
        Function2 onBirthdateCleared,
        Function1 onSsnNextClick,
        Function2 onTextChanged,
        Function2 onTextInput,
        Function1 onFenneViaDismiss,
        int $$changed,
        int $$changed2
    ) {
        this.$snackBarState = snackBarState;
        this.$state = familyAddState;
        this.$viewModel = listState;
        this.$onBackClick = onBackClick;
        this.$onNationalityClick = onNationalityClick;
        this.$onRemoveFamilyClick = onRemoveFamilyClick;
        this.$onBirthdateClick = onBirthdateClick;
        this.$onSsnToggle = onSsnToggle;
        this.$onProxyReceptionToggle = onProxyReceptionToggle;
        this.$onCollectSsnToggle = onCollectSsnToggle;
        this.$onSubmit = onSubmit;
        this.$onDismiss = onDismiss;
        this.$onBirthdateChanged = onBirthdateChanged;
        this.$onSsnChanged = onSsnChanged;
        this.$onBirthdateCleared = onBirthdateCleared;
        this.$onSsnNextClick = onSsnNextClick;
        this.$onTextChanged = onTextChanged;
        this.$onTextInput = onTextInput;
        this.$onFenneViaDismiss = onFenneViaDismiss;
        this.$$changed = $$changed;
        // The second mask is received as $$changed2 but stored as $$changed1, the name that invoke
        // reads.
        this.$$changed1 = $$changed2;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // Throws ClassCastException if composer is not a Composer or if num is not exactly an
        // Integer, for instance a Long.
        return FamilyAddScreenKt.FamilyAddScaffoldEntry(
            this.$snackBarState,
            this.$state,
            this.$viewModel,
            this.$onBackClick,
            this.$onNationalityClick,
            this.$onRemoveFamilyClick,
            this.$onBirthdateClick,
            this.$onSsnToggle,
            this.$onProxyReceptionToggle,
            this.$onCollectSsnToggle,
            this.$onSubmit,
            this.$onDismiss,
            this.$onBirthdateChanged,
            this.$onSsnChanged,
            this.$onBirthdateCleared,
            this.$onSsnNextClick,
            this.$onTextChanged,
            this.$onTextInput,
            this.$onFenneViaDismiss,
            this.$$changed,
            this.$$changed1,
            (Composer) composer,
            (Integer) num
        );
    }
}
