/*
 * Closed set of address actions: Idle and Reset carry no data, ModifyItem carries an address plus
 * its position, and the click actions carry only an address id.
 */
package addressinput

import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity

sealed class AddressAction {
    object Idle: AddressAction()
    data class ModifyItem(val address: AddressEntity, val position:PositionEntity.Response): AddressAction()
    object Reset: AddressAction()
    data class OnClickDeleteConfirmButton(val addressId:String): AddressAction()
    data class OnClickDeleteItem(val addressId:String): AddressAction()
    data class OnClickModifyItem(val addressId: String):AddressAction()
}
