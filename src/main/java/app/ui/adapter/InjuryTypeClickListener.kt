/*
 * Click callback: implementers receive the InjuryType passed to onClick.
 */
package app.ui.adapter

import com.valdevio.dallalia.presentation.model.insurance.InjuryType

interface InjuryTypeClickListener {
    fun onClick(injuryType: InjuryType)
}
