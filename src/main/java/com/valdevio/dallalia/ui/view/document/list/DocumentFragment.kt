/*
 * Shows a tab layout: it inflates a TabsBinding, then gives that binding this fragment and the tab
 * position taken from its arguments once the view exists.
 */
package com.valdevio.dallalia.ui.view.document.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.ui.binding3.TabsBinding
import app.fragment2.BaseBindingFragment
import app.global.MessageViewModel

class DocumentFragment : BaseBindingFragment<TabsBinding, MessageViewModel>() {

    override val viewModel: MessageViewModel by viewModels()

    override fun withBinding(body: (TabsBinding) -> Unit) {
        body(binding)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is assigned before the call to super.onCreateView, so it is already set when
        // the base class builds the view.
        binding = TabsBinding.inflate(inflater)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withBinding { configure(it) }
    }

    private fun configure(binding: TabsBinding) {
        binding.setCurrentFragment(this)
        // requireArguments() throws if the fragment was created without arguments, and getInt
        // returns 0 when "position" is absent.
        binding.setCurrentPosition(requireArguments().getInt("position"))
    }
}
