/*
 * Holds one pharmacy's address, coordinates, schedule text and map marker, and exposes its id,
 * title and badges through Labeled.
 */
package app.map.pharmacy

import app.badge2.Badge
import app.badge2.Labeled
import com.naver.maps.map.overlay.Marker

data class Pharmacy(
    override val id: String,
    override val title: String,
    override val badges: List<Badge>,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val schedule: String,
    val marker: Marker,
) :
    Labeled
