/*
 * Callback whose single method, invoke, receives the Family the caller passes.
 */
package app.ui.adapter

interface FamilyClickListener {
    fun invoke(family: com.valdevio.dallalia.presentation.model.user.family.Family)
}
