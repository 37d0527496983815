package app.fragment2

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list row held by its data binding.
 */
class DataBindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
