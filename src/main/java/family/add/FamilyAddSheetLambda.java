/*
 * Packs the arguments of FamilyAddScreenKt.FamilyAddLazyListEntry so the call can be made later
 * with only the list scope, which fits where a LazyListScope receiver block is expected. The
 * constructor copies the forms list, type, flags and callbacks into final fields; invoke passes
 * them in constructor order and appends the scope. No Composer or change masks pass through this
 * one-argument form.
 */
package family.add;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType;

import java.util.List;

public final class FamilyAddSheetLambda implements Function1 {
    public final Function0 $onBackClick;
    public final Function0 $onBirthdateCleared;
    public final Function2 $onBirthdateChanged;
    public final Function0 $onDialogDismiss;
    public final Function1 $onNationalityClick;
    public final Function1 $onRemoveFamilyClick;
    public final Function1 $onFenneViaDismiss;
    public final Function1 $onSsnNextClick;
    /**
     * Here $onSsnToggle is a Function1 that takes an argument, unlike the Function0 toggles in
     * FamilyAddScreenLambda.
     */
    public final Function1 $onSsnToggle;
    public final Function2 $onTextChanged;
    public final Function2 $onTextInput;
    public final Function2 $onCheckedChanged;

    /**
     * The type and the flags below are fixed at construction, so toggling an expand or agree state
     * calls for a new instance.
     */
    public final FamilyAddType $type;
    public final boolean $isAgreeCollectSsn;
    public final boolean $isAgreeProxyReception;
    public final boolean $isExpandCollectSsn;
    public final boolean $isExpandProxyReception;
    public final boolean $isLoading;

    /**
     * Stored and forwarded as the same reference, with no copy made here.
     */
    public final List forms;

    /**
     * Parameter order mirrors the argument order in invoke: the flags sit between callbacks, such
     * as isAgreeCollectSsn after onBackClick, and must stay matched by position.
     */
    public FamilyAddSheetLambda(
        List list,
        FamilyAddType type,
        Function1 onNationalityClick,
        Function2 onTextInput,
        Function2 onCheckedChanged,
        Function1 onSsnNextClick,
        Function2 onTextChanged,
        Function2 onBirthdateChanged,
        Function1 onRemoveFamilyClick,
        Function0 onBackClick,
        boolean isAgreeCollectSsn,
        boolean isExpandCollectSsn,
        Function1 onSsnToggle,
        Function0 onBirthdateCleared,
        boolean isAgreeProxyReception,
        boolean isExpandProxyReception,
        boolean isLoading,
        Function1 onFenneViaDismiss,
        Function0 onDialogDismiss
    ) {
        this.forms = list;
        this.$type = type;
        this.$onNationalityClick = onNationalityClick;
        this.$onTextInput = onTextInput;
        this.$onCheckedChanged = onCheckedChanged;
        this.$onSsnNextClick = onSsnNextClick;
        this.$onTextChanged = onTextChanged;
        this.$onBirthdateChanged = onBirthdateChanged;
        this.$onRemoveFamilyClick = onRemoveFamilyClick;
        this.$onBackClick = onBackClick;
        this.$isAgreeCollectSsn = isAgreeCollectSsn;
        this.$isExpandCollectSsn = isExpandCollectSsn;
        this.$onSsnToggle = onSsnToggle;
        this.$onBirthdateCleared = onBirthdateCleared;
        this.$isAgreeProxyReception = isAgreeProxyReception;
        this.$isExpandProxyReception = isExpandProxyReception;
        this.$isLoading = isLoading;
        this.$onFenneViaDismiss = onFenneViaDismiss;
        this.$onDialogDismiss = onDialogDismiss;
    }

    @Override
    public final Object invoke(Object listScope) {
        // listScope must be a LazyListScope, or the cast throws before FamilyAddLazyListEntry
        // runs; its return value is passed back unchanged.
        return FamilyAddScreenKt.FamilyAddLazyListEntry(
            this.forms,
            this.$type,
            this.$onNationalityClick,
            this.$onTextInput,
            this.$onCheckedChanged,
            this.$onSsnNextClick,
            this.$onTextChanged,
            this.$onBirthdateChanged,
            this.$onRemoveFamilyClick,
            this.$onBackClick,
            this.$isAgreeCollectSsn,
            this.$isExpandCollectSsn,
            this.$onSsnToggle,
            this.$onBirthdateCleared,
            this.$isAgreeProxyReception,
            this.$isExpandProxyReception,
            this.$isLoading,
            this.$onFenneViaDismiss,
            this.$onDialogDismiss,
            (LazyListScope) listScope
        );
    }
}
