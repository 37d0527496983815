/*
 * Navigation contract for the claim flow, keyed by FragmentType. It maps a type to an int step
 * code and returns a FragmentType in response to a positive button or a view-model callback. It
 * also navigates to a step using two string callbacks and two no-argument actions. Implementations
 * are injected into ClaimInsuranceProgressContainerFragment as its claimInsuranceProgressHandle.
 */
package app.insurance.list;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.valdevio.dallalia.presentation.viewmodel.insurance.type.FragmentType;
import com.valdevio.dallalia.ui.view.insurance.PositiveButtonViewModelCallback;
import com.valdevio.dallalia.ui.view.insurance.ViewModelCallback;

public interface ClaimInsuranceNavigator {
    int getStepCode(FragmentType fragmentType);

    FragmentType handlePositiveButton(FragmentType fragmentType, PositiveButtonViewModelCallback positiveButtonViewModelCallback);

    FragmentType handleViewModelCallback(FragmentType fragmentType, ViewModelCallback viewModelCallback);

    int navigateToStep(FragmentType fragmentType, Function1<? super String, Unit> stepCallback, Function1<? super String, Unit> claimCallback, Function0<Unit> completeAction, Function0<Unit> dismissAction);
}
