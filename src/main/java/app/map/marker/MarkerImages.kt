/*
 * Loads each marker image once, at construction, as Naver map OverlayImage values, plus two
 * Bitmaps decoded from the hospital drawables, then picks one image per item. A Hospital gets the
 * receipt variant when isReceipt or isReservation holds, otherwise the normal one. Any other
 * ItemData gets the non-hospital image. The selected getters mirror the unselected ones with their
 * own set of images.
 */
package app.map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.valdevio.dallalia.presentation.model.Hospital
import com.naver.maps.map.overlay.OverlayImage
import item.ItemData
import resources.R

class MarkerImages(private val context: Context) {
    private val normalMarker = OverlayImage.fromResource(R.drawable.hospitalMarker)
    private val selectedNormalMarker = OverlayImage.fromResource(R.drawable.hospitalSelectedMarker)
    private val receiptMarker = OverlayImage.fromResource(R.drawable.receiptMarker)
    private val selectedReceiptMarker = OverlayImage.fromResource(R.drawable.receiptSelectedMarker)
    /**
     * Same drawable as normalMarker, but decoded to a Bitmap for callers that need pixels rather
     * than an overlay. It is decoded once, and the getter returns this same instance on every
     * call.
     */
    private val hospitalMarkerBitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.hospitalMarker)
    private val hospitalSelectedMarkerBitmap =
        BitmapFactory.decodeResource(context.resources, R.drawable.hospitalSelectedMarker)
    private val nonHospitalMarker = OverlayImage.fromResource(R.drawable.nonHospitalMarker)
    private val selectedNonHospitalMarker = OverlayImage.fromResource(R.drawable.nonHospitalSelectedMarker)

    fun getMarker(item: ItemData): OverlayImage {
        return if (item is Hospital) {
            getNormalMarker(item)
        } else {
            nonHospitalMarker
        }
    }

    fun getHospitalMarkerBitmapValue(): Bitmap {
        return hospitalMarkerBitmap
    }

    /**
     * Uses the same flag test as getSelectedReceiptMarker, so a hospital stays in the same marker
     * family whether selected or not. For example, isReceipt=false and isReservation=true gives
     * receiptMarker here and selectedReceiptMarker there.
     */
    fun getNormalMarker(hospital: Hospital): OverlayImage {
        return if (hospital.isReceipt || hospital.isReservation) {
            receiptMarker
        } else {
            normalMarker
        }
    }

    fun getSelectedReceiptMarker(hospital: Hospital): OverlayImage {
        return if (hospital.isReceipt || hospital.isReservation) {
            selectedReceiptMarker
        } else {
            selectedNormalMarker
        }
    }

    fun getSelectedMarker(item:ItemData): OverlayImage{
        return if( item is Hospital){
            getSelectedReceiptMarker(item)
        }else{
            selectedNonHospitalMarker
        }
    }

    fun getSelectedHospitalMarkerBitmapValue(): Bitmap {
        return hospitalSelectedMarkerBitmap
    }
}
