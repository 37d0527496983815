package app.insurance.list;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType;
import com.valdevio.dallalia.ui.view.insurance.PositiveButtonViewModelCallback;
import com.valdevio.dallalia.ui.view.insurance.ViewModelCallback;

public interface ClaimInsuranceNavigator {
    int getStepCode(FragmentType fragmentType);

    FragmentType handlePositiveButton(FragmentType fragmentType, PositiveButtonViewModelCallback positiveButtonViewModelCallback);

    FragmentType handleViewModelCallback(FragmentType fragmentType, ViewModelCallback viewModelCallback);

    /**
     * The callbacks are raw Function1 and Function0, so argument types go unchecked at compile
     * time. A wrong type fails only when the callback is invoked.
     */
    int navigateToStep(FragmentType fragmentType, Function1 stepCallback, Function1 claimCallback, Function0 completeAction, Function0 dismissAction);
}
