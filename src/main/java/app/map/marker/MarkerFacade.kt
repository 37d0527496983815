/*
 * Hands out normal and selected marker images and hospital bitmaps for a map item, and scores
 * items by their receipt flags. Every image call forwards to the one MarkerImages instance built
 * from the context.
 */
package app.map.marker

import android.content.Context
import com.valdevio.dallalia.presentation.model.Hospital
import item.ItemData
import android.graphics.Bitmap

class MarkerFacade(private val context: Context) {
    private val markers = MarkerImages(context)

    fun getMarkerImage(item: ItemData): Any {
        return markers.getMarker(item)
    }

    val hospitalMarkerBitmap: Bitmap
        get() = markers.getHospitalMarkerBitmapValue()

    /**
     * Only a Hospital can score above zero: isRealReceiptAndReservationHospital gives 100, else
     * either isRealReceiptHospital or isRealReservationHospital gives 80, else 0. Any other
     * ItemData keeps 0.
     */
    fun getReceiptScore(item: ItemData): Float {
        var score = 0.0f
        if (item is Hospital) {
            score = if (item.isRealReceiptAndReservationHospital) {
                100.0f
            } else if (item.isRealReceiptHospital || item.isRealReservationHospital) {
                80.0f
            } else {
                0.0f
            }
        }

        return score
    }

    fun getSelectedMarkerImage(item: ItemData): Any {
        return markers.getSelectedMarker(item)
    }

    fun getSelectedHospitalMarkerBitmap(): Bitmap {
        return markers.getSelectedHospitalMarkerBitmapValue()
    }
}
