/*
 * Click callback: implementers receive the AccidentSite passed to onClick.
 */
package app.ui.adapter

import com.valdevio.dallalia.presentation.model.insurance.AccidentSite

interface AccidentSiteClickListener {
    fun onClick(accidentSite: AccidentSite)
}
