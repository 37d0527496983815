/*
 * Lists categories sorted by badge count under a title built from the ListType label. Choosing a
 * row forwards it to the caller and then dismisses. Views are bound in onCreate, so binding is
 * usable only after the dialog has been created.
 */
package app.badge2

import app.click.DebouncedClickListener
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import ca.DialogCategoryBinding

internal class CategoryDialog(
    context: Context,
    private val type: ListType,
    private val items: List<Labeled>,
    private val itemClickListener: (Labeled) -> Unit,
) : Dialog(context) {

    // Categories with more items come first
    private class ItemCountComparator : Comparator<Labeled> {
        override fun compare(o1: Labeled, o2: Labeled): Int {
            // The arguments are reversed to sort in descending order, e.g. sizes 2 and 5 put 5
            // first; sortedWith is stable, so ties keep their input order.
            return o2.badges.size.compareTo(o1.badges.size)
        }
    }

    private lateinit var binding: DialogCategoryBinding
    private fun applyWindowStyle() {
        window?.setDimAmount(0.4f)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    private fun setupViews() {
        binding.tvClose.setOnClickListener(DebouncedClickListener(500) {
            dismiss()
        })

        binding.tvTitle.text = "${type.label} \ubaa9\ub85d"
        binding.recyclerView.apply {
            // The adapter gets a sorted copy, and the caller's list keeps its order.
            adapter = CategoryAdapter(items.sortedWith(ItemCountComparator())) {
                itemClickListener(it)
                dismiss()
            }
            itemAnimator = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogCategoryBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        applyWindowStyle()
        setupViews()
    }
}
