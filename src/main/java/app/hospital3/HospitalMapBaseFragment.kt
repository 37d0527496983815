package app.hospital3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.geo2.BoundsLocation
import app.geo2.formatBoundingBox
import app.nearby.NearbyRequest
import app.pharmacy.viewmodel.FavoriteViewModel
import app.ui2.ViewBoundScreen
import com.valdevio.dallalia.shared.model.address.Latitude
import com.valdevio.dallalia.shared.model.address.Longitude

/**
 * Takes an inflate-style factory and always calls it with a null parent and attach set to false,
 * so the binding's root is created detached from any container.
 */
abstract class HospitalMapBaseFragment(
    layoutInflater:(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean) -> ViewBinding
) : ViewBoundScreen({ layoutInflater(it, null, false) }){
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Registered on the activity's fragment manager, so a result set there under
        // "FIRST_HOSPITAL_ITEM" by any fragment of the activity reaches this screen; the view
        // lifecycle owner scopes the listener to this fragment's view.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "FIRST_HOSPITAL_ITEM",
            viewLifecycleOwner
        ) { requestKey, bundle ->
            showHospitalLocation(requestKey, bundle)
        }

    }

    /**
     * The viewModel must be a FavoriteViewModel, or the cast throws ClassCastException.
     */
    private fun showHospitalLocation(
        requestKey: String,
        bundle: Bundle
    ) {
        // getDouble yields 0.0 when a key is absent, so a missing coordinate is sent on as 0.0
        // rather than failing.
        val lat = bundle.getDouble("LATITUDE")
        // Both coordinates feed the point and the bounding box, which formatBoundingBox derives
        // with the argument 500.0.
        val lon = bundle.getDouble("LONGITUDE")
        (viewModel as FavoriteViewModel).handleEvent(NearbyRequest.LocationUpdate(
            lat = Latitude(lat),
            lng = Longitude(lon),
            bounds = BoundsLocation(
                latitude = Latitude(lat),
                longitude = Longitude(lon)
            ).formatBoundingBox(500.0)
        ) )

    }

    companion object
}
