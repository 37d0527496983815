/*
 * Captures every argument of FamilyAddScreenKt.FamilyAddScreen except the Composer and the last
 * integer, so that call can be made again later through the Function2 interface. The constructor
 * stores each value in a final field, and invoke forwards them unchanged, adding the composer and
 * number it is given. Values are fixed at construction, so new state needs a new instance.
 */
package family.add;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import com.valdevio.dallalia.feature.user.navigation.payload.FamilyAddType;

import java.util.List;

public final class FamilyAddContentLambda implements Function2 {
    public final List forms;
    /**
     * Change masks forwarded to FamilyAddScreen as given; this class never reads their bits.
     */
    public final int $$changed;
    public final int $$changed1;
    public final int $$changed2;
    public final int $$changed3;
    public final Function0 $onBackClick;
    public final Function2 $onSsnChanged;
    public final Function2 $onTextChanged;
    public final Function2 $onCheckedChanged;
    public final Function2 $onDateChanged;
    public final Function0 $onBirthdateCleared;
    public final Function1 $onBackPress;
    public final Function1 $onNationalityClick;
    public final Function1 $onFenneViaDismiss;
    public final Function0 $onRemoveFamilyClick;
    public final Function1 $onSsnNextClick;
    public final Function1 $onSubmit;
    /**
     * Holds the listState argument and fills the second parameter of FamilyAddScreen.
     */
    public final LazyListState $viewModel;
    public final Modifier $modifier;
    public final boolean $isAgreeCollectSsn;
    public final boolean $isAgreeProxyReception;
    public final boolean $isExpandCollectSsn;
    public final boolean $isExpandProxyReception;
    /**
     * Like the other booleans, this is copied at construction, so a later change to the loading
     * state is not seen by this instance.
     */
    public final boolean $isLoading;

    public final FamilyAddType $type;

    /**
     * Parameter order matches the argument order that invoke uses, so a new parameter in
     * FamilyAddScreen has to be added at the same position in both places.
     */
    public FamilyAddContentLambda(Modifier modifier, LazyListState listState, FamilyAddType familyAddType, List list, boolean isAgreeProxyReception, boolean isExpandProxyReception, boolean isAgreeCollectSsn, boolean isExpandCollectSsn, boolean isLoading, Function0 onBackClick, Function1 onNationalityClick, Function1 onSsnNextClick, Function0 onRemoveFamilyClick, Function0 onBirthdateCleared, Function1 onFenneViaDismiss, Function2 onTextChanged, Function2 onCheckedChanged, Function1 onBackPress, Function2 onSsnChanged, Function2 onDateChanged, Function1 onSubmit, int $$changed, int $$changed1, int $$changed4, int $$changed5) {
        this.$modifier = modifier;
        this.$viewModel = listState;
        this.$type = familyAddType;
        this.forms = list;
        this.$isAgreeProxyReception = isAgreeProxyReception;
        this.$isExpandProxyReception = isExpandProxyReception;
        this.$isAgreeCollectSsn = isAgreeCollectSsn;
        this.$isExpandCollectSsn = isExpandCollectSsn;
        this.$isLoading = isLoading;
        this.$onBackClick = onBackClick;
        this.$onNationalityClick = onNationalityClick;
        this.$onSsnNextClick = onSsnNextClick;
        this.$onRemoveFamilyClick = onRemoveFamilyClick;
        this.$onBirthdateCleared = onBirthdateCleared;
        this.$onFenneViaDismiss = onFenneViaDismiss;
        this.$onTextChanged = onTextChanged;
        this.$onBackPress = onBackPress;
        this.$onCheckedChanged = onCheckedChanged;
        this.$onSsnChanged = onSsnChanged;
        this.$onDateChanged = onDateChanged;
        this.$onSubmit = onSubmit;
        this.$$changed = $$changed;
        this.$$changed1 = $$changed1;
        // The last two masks arrive as $$changed4 and $$changed5 and are kept as $$changed2 and
        // $$changed3, which invoke passes third and fourth among the masks.
        this.$$changed2 = $$changed4;
        this.$$changed3 = $$changed5;
    }

    @Override
    public final Object invoke(Object composer, Object num) {
        // composer must be a Composer and num an Integer; any other Number, such as a Long, fails
        // the cast before FamilyAddScreen runs. The return value of FamilyAddScreen is passed
        // straight back.
        return FamilyAddScreenKt.FamilyAddScreen(
            this.$modifier,
            this.$viewModel,
            this.$type,
            this.forms,
            this.$isAgreeProxyReception,
            this.$isExpandProxyReception,
            this.$isAgreeCollectSsn,
            this.$isExpandCollectSsn,
            this.$isLoading,
            this.$onBackClick,
            this.$onNationalityClick,
            this.$onSsnNextClick,
            this.$onRemoveFamilyClick,
            this.$onBirthdateCleared,
            this.$onFenneViaDismiss,
            this.$onTextChanged,
            this.$onCheckedChanged,
            this.$onBackPress,
            this.$onSsnChanged,
            this.$onDateChanged,
            this.$onSubmit,
            this.$$changed,
            this.$$changed1,
            this.$$changed2,
            this.$$changed3,
            (Composer) composer,
            (Integer) num
        );
    }
}
