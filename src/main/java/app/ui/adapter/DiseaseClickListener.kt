/*
 * Click callback: implementers receive the DiseaseData passed to onClick.
 */
package app.ui.adapter

import com.valdevio.dallalia.presentation.model.insurance.DiseaseData

interface DiseaseClickListener {
    fun onClick(disease: DiseaseData)
}
