package v2

import androidx.databinding.ViewDataBinding

/**
 * The screens' binding + view-model fragment base under the name its v2 importers use; all its
 * members are base.BaseViewModelFragment's. A class (not a typealias) so the Java Hilt bases can
 * extend it.
 */
abstract class BaseViewModelFragment<B : ViewDataBinding, VM> : base.BaseViewModelFragment<B, VM>()
