/*
 * Adapts ListItem rows to TelvoLinViewHolder instances, diffing them with ItemDiffCallback and
 * passing the same click callback to every holder it creates. Binding only hands the item at the
 * position to the holder, which reads Selected versus UnSelected itself.
 */
package app.receipt.ui

import androidx.recyclerview.widget.ListAdapter
import app.fragment2.ItemDiffCallback
import app.ui.binding3.AbstractReceptionTelvoLinBinding
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdevio.dallalia.presentation.model.reception.ReceptionTelvoLin
import com.valdevio.dallalia.shared.model.receipt.section.common.ListItem

/**
 * Rows are matched by unitKey and contents by whole-item equality. Every item's data must be a
 * ReceptionTelvoLin, or the diff casts throw ClassCastException.
 */
class TelvoLinAdapter(
    private val onItemClick: (ReceptionTelvoLin, Int) -> Unit,
) : ListAdapter<ListItem.Item<*>, TelvoLinViewHolder>(

    ItemDiffCallback(
        areItemsTheSame = { o, n ->
            (o.data as ReceptionTelvoLin).unitKey ==
                    (n.data as ReceptionTelvoLin).unitKey
        },
        areContentsTheSame = { o, n -> o == n },
    )
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): TelvoLinViewHolder {

        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        val binding = AbstractReceptionTelvoLinBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)

        return TelvoLinViewHolder(binding, onItemClick)
    }

    override fun onBindViewHolder(holder: TelvoLinViewHolder, position: Int) {

        holder.bind(getItem(position))
    }
}
