/*
 * Owns the list of family member bodies behind FamilyAdapter and reports whether they are valid.
 * syncBodyFromView reads the bound view holder's inputs for a position, stores a copied body and
 * then runs validateAll. validateAll tells the listener whether every body passes
 * FamilyFormValidator. The helpers translate between gender radio ids and notation strings, and
 * between national-info labels and codes.
 */
package app.family3

import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.domain.entity.family.FamilyForm
import com.valdevio.dallalia.domain.entity.family.state.FamilyFormState
import com.valdevio.dallalia.presentation.model.GenderType
import java.lang.ref.WeakReference
import res.R
import app.family.validation.FamilyFormValidator

class FamilyFormController(private val onItemChangedListener: FamilyFormController.ValidityListener) {

    companion object

    interface ValidityListener {
        fun onValidityChanged(allValidated: Boolean)
    }

    /**
     * Starts with one blank body, so the form opens with a single card.
     */
    val bodies: MutableList<FamilyForm.Body> = mutableListOf(FamilyForm.Body())
    /**
     * The adapter sets this on attach, and reading it before then throws.
     */
    lateinit var recyclerView: WeakReference<RecyclerView>
    /**
     * A value of -1 lets applyValidation act on every position, and a value n limits it to 0..n.
     * The initial -100 matches no position.
     */
    var focusedPosition = -100

    /**
     * An unchecked group (id -1) or any other id maps to an empty string.
     */
    fun getGenderEnNotation(id: Int): String {
        return when (id) {
            R.id.male_button -> GenderType.MALE.enNotation
            R.id.female_button -> GenderType.FEMALE.enNotation
            else -> ""
        }
    }

    /**
     * Any notation other than the two known ones gives -1.
     */
    fun getGenderResId(gender: String): Int {
        return when {
            gender == GenderType.MALE.enNotation -> R.id.male_button
            gender == GenderType.FEMALE.enNotation -> R.id.female_button
            else -> -1
        }
    }

    /**
     * Only the exact first label maps to 0; null and any other text map to 1.
     */
    fun toNationalInfo(str: String?): FamilyForm.Body.NationalInfo {
        return FamilyForm.Body.NationalInfo(
            when (str) {
                "내국인" -> 0
                else -> 1
            }
        )
    }

    /**
     * Does not notify the adapter or revalidate, so callers must do both.
     */
    fun setBodies(items: List<FamilyForm.Body>) {
        this.bodies.clear()
        this.bodies.addAll(items)
    }

    fun validateAll() {
        // An empty list counts as all valid, since all returns true when there are no elements.
        val allValidated = this.bodies.all {
            FamilyFormValidator(it).validate() == FamilyFormState.Validate
        }
        onItemChangedListener.onValidityChanged(allValidated)
    }

    fun setBody(position: Int, newItem: FamilyForm.Body) {
        this.bodies[position] = newItem
    }

    /**
     * Does nothing when the RecyclerView is gone or the position has no laid-out holder, so the
     * body keeps its earlier values.
     */
    fun syncBodyFromView(position: Int) {
        val recyclerView = this.recyclerView.get()
        val viewHolder = recyclerView?.findViewHolderForAdapterPosition(position) as? FamilyAdapter.FamilyViewHolder
        // The copy rebuilds every field from the views. The back number comes from secondInput's
        // tag because its text holds only the mask, gender comes from the checked radio id, and
        // nationalInfo is read only when the checkbox is checked.
        viewHolder?.binding?.let { binding ->

            val newBody = bodies[position].copy(
                name = binding.firstNameInput.text.toString(),
                birthdate = binding.lastNameInput.text.toString(),
                isBackNumberAfterRegister = binding.ssnInput.binding.checkBox.isChecked,
                ssnFrontNumber = binding.ssnInput.binding.firstInput.text.toString(),
                ssnBackNumber = binding.ssnInput.binding.secondInput.tag as? CharArray,
                gender = getGenderEnNotation(binding.genderGroup.checkedRadioButtonId),
                nationalInfo = if (binding.ssnInput.binding.checkBox.isChecked) {
                    // Uses the checkbox value just read in this sync.
                    toNationalInfo(binding.fifthLabel.text.toString())
                } else {
                    null
                }
            )
            this.bodies[position] = newBody
            // Revalidates all bodies on every sync, so the listener hears after each keystroke.
            validateAll()
        }
    }
}
