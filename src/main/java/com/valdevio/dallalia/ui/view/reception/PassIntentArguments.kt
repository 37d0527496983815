/*
 * Reads the SSN support, visited users and senior flags from the activity intent and publishes
 * them as fragment results on the activity's fragment manager.
 */
package com.valdevio.dallalia.ui.view.reception

import androidx.core.os.bundleOf

class PassIntentArguments(private val fragment: ReceptionContainerFragment) {
    
    suspend operator fun invoke() {
        // Absent boolean extras default to false.
        val supportSSN = fragment.requireActivity().intent.getBooleanExtra("support_SSN", false)
        // A missing visited_users extra becomes an empty list, so the published array is never
        // null.
        val visitedUsers = fragment.requireActivity().intent.getStringArrayExtra("visited_users")?.toList() ?: listOf()
        val isSenior = fragment.requireActivity().intent.getBooleanExtra("isSenior", false)
        fragment.requireActivity().supportFragmentManager.setFragmentResult(
            "hospital_prerequisites",
            bundleOf(
                "support_SSN" to supportSSN,
                "visited_users" to visitedUsers.toTypedArray(),
                "isSenior" to isSenior
            )
        )
        // A second result under the support_SSN key carries only that flag.
        fragment.requireActivity().supportFragmentManager.setFragmentResult(
            "support_SSN",
            bundleOf("support_SSN" to supportSSN)
        )
    }
}
