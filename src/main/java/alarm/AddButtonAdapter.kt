/*
 * Shows one fixed button row in a RecyclerView and passes its clicks to the constructor callback.
 * The click listener is attached once, when the holder is created, so binding has nothing to do.
 */
package alarm

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.PrescriptionButtonBinding
import app.click.DebouncedClickListener

class AddButtonAdapter(
    private val addButtonClickListener: () -> Unit
) : RecyclerView.Adapter<AddButtonAdapter.AddViewHolder>() {

    /**
     * Always one item, so the button appears exactly once whatever else the list shows.
     */
    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Left empty because the row has no per-position data.
     */
    override fun onBindViewHolder(holder: AddViewHolder, position: Int) {
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddViewHolder {
        return PrescriptionButtonBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        ).run {
            AddViewHolder(this).apply {

                // `button` resolves to the binding from the enclosing run, since AddViewHolder
                // keeps no binding property.
                button.setOnClickListener(
                    DebouncedClickListener(500)
                {
                    addButtonClickListener()
                })
            }
        }
    }

    class AddViewHolder(binding: PrescriptionButtonBinding) :
        RecyclerView.ViewHolder(binding.root)

}
