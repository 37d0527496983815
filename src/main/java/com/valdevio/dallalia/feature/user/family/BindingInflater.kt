/*
 * Wraps ActivityFamilyManagementEditBinding.inflate as a function object, so code expecting a
 * (LayoutInflater) -> binding can create this screen's binding.
 */
package com.valdevio.dallalia.feature.user.family

import android.view.LayoutInflater
import com.valdevio.dallalia.feature.user.databinding.ActivityFamilyManagementEditBinding

object BindingInflater : (LayoutInflater) -> ActivityFamilyManagementEditBinding {
    override fun invoke(inflater: LayoutInflater): ActivityFamilyManagementEditBinding {
        return ActivityFamilyManagementEditBinding.inflate(inflater)
    }
}
