/*
 * Shows one editable form card for each family member body held in FamilyFormController and keeps
 * the views and the bodies in step. Each view holder wires its inputs so that edits, checkbox
 * changes and SSN validation callbacks call syncBodyFromView. That call rebuilds the position's
 * body from the views and revalidates the whole list. bind goes the other way: it copies a body
 * into the views and shows error labels through applyValidation, which depends on the controller's
 * focusedPosition and records the first invalid views in weak references until reset().
 */
package app.family3

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdevio.dallalia.component.input.SsnInputView
import com.valdevio.dallalia.domain.entity.family.FamilyForm
import app.ui.binding3.FamilyMemberFormBinding
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import res.R
import app.family.validation.FamilyFormValidator

/**
 * The adapter keeps no copy of the form data for display: the item count and the bound bodies come
 * from adapterController. The two lambdas run when the name field or the SSN front field gains
 * focus.
 */
class FamilyAdapter(
    private val onItemClickListener: ItemClickListener,
    private val onInvalidateItemListener: InvalidateListener,
    private val adapterController: FamilyFormController,
    private val onNameInputListener: () -> Unit,
    private val onBirthdayInputListener: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * onItemDelete comes from submitButton and onItemClick from fifthLabel. onAddRequested fires
     * after every change of the after-register checkbox, in either direction.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
        fun onItemDelete(position: Int)
        fun onAddRequested()
    }

    /**
     * This is a weak reference, so the adapter never keeps a recycled row alive. It is set at most
     * once per reset(), for the first invalid target found while focusedPosition is -1.
     */
    private var pendingTargetView: WeakReference<View>? = null
    /**
     * Holds the binding root of the first card found invalid since the last reset(). Outside code
     * can read it, but only rememberPendingFocus writes it.
     */
    var pendingFocusView: WeakReference<View>? = null
        private set

    /**
     * Each addItem emits the same items list instance, so subscribers also see later additions
     * through that reference.
     */
    val itemsSubject = PublishSubject.create<MutableList<FamilyForm.Body>>()
    /**
     * Counts binds rather than mirroring bodies: a card that is bound twice appears twice.
     */
    private val items: MutableList<FamilyForm.Body> = mutableListOf()

    /**
     * The size comes from the controller, so bodies must be changed through it and followed by a
     * notify call for the list to match.
     */
    override fun getItemCount(): Int = adapterController.bodies.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only FamilyViewHolder and there is a
        // single view type.
        holder as FamilyViewHolder
        holder.bind(adapterController.bodies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = FamilyMemberFormBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FamilyViewHolder(binding)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Clearing the weak reference makes later syncBodyFromView calls find no RecyclerView, so
        // they do nothing.
        adapterController.recyclerView.clear()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // This must run before any sync, because the controller's recyclerView is lateinit and
        // syncBodyFromView reads it.
        adapterController.recyclerView = WeakReference(recyclerView)
    }

    /**
     * Listeners are set once in init and read bindingAdapterPosition when each event fires, so a
     * recycled holder writes to whichever body it is bound to at that moment.
     */
    inner class FamilyViewHolder(val binding: FamilyMemberFormBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Matches eight digits as YYYYMMDD: year 1000-9999, month 01-12 and day 01-31. Days are
         * not checked against the month, so 19900231 passes.
         */
        private val birthdatePattern =
            Regex("^([1-9]\\d{3})(0[1-9]|1[012])(0[1-9]|[12][0-9]|3[01])$")

        init {
            // Lets the card root take focus, which it may need as the view rememberPendingFocus
            // records.
            binding.root.isFocusableInTouchMode = true

            binding.submitButton.setOnClickListener { onItemClickListener.onItemDelete(bindingAdapterPosition) }

            binding.firstNameInput.setOnFocusChangeListener { v, focus ->
                if (focus) {
                    onNameInputListener()
                }
            }

            binding.ssnInput.binding.firstInput.setOnFocusChangeListener { v, focus ->
                if (focus) {
                    onBirthdayInputListener()
                }
            }

            binding.firstNameInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Every keystroke rewrites the body and revalidates all bodies, then hides the
                    // name error until the next bind.
                    adapterController.syncBodyFromView(bindingAdapterPosition)
                    binding.fourthLabel.visibility = View.GONE
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            binding.ssnInput.binding.firstInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Editing the SSN front hides its error; the back number is validated separately
                // through the listener below.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    adapterController.syncBodyFromView(bindingAdapterPosition)
                    binding.ninthLabel.visibility = View.GONE
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            binding.ssnInput.setOnAfterRegisterCheckListener(object : SsnInputView.AfterRegisterCheckListener {
                override fun onAfterRegisterCheck(isAfterRegister: Boolean) {
                    // Switching the checkbox discards gender and back number. check(-1) clears the
                    // group, and the gender listener ignores that because it reacts only to ids
                    // above 0.
                    binding.genderGroup.check(-1)
                    binding.ssnInput.binding.secondInput.tag = null
                    // The sync runs after the clearing so the stored body keeps no stale gender or
                    // back number.
                    adapterController.syncBodyFromView(bindingAdapterPosition)
                    val visibility = if (isAfterRegister) View.VISIBLE else View.GONE
                    binding.firstGroup.visibility = visibility
                    binding.secondGroup.visibility = visibility
                    binding.ninthLabel.visibility = View.GONE
                    onItemClickListener.onAddRequested()
                }
            })

            binding.ssnInput.setOnFenneViaValidateListener(object : SsnInputView.FenneViaValidateListener {
                override fun onFenneViaValidated(isValidationSuccess: Boolean, securityNumber: CharArray?) {
                    // The tag, not the text, carries the back number: the last 7 of the 13 digits
                    // handed back, and null means failed or absent input. It must be set before the
                    // sync below, which reads it.
                    binding.ssnInput.binding.secondInput.tag =
                        if (!isValidationSuccess || securityNumber == null) {
                            null
                        } else {
                            securityNumber.takeLast(7).toCharArray()
                        }
                    adapterController.syncBodyFromView(bindingAdapterPosition)

                    // The error label follows the latest validation result, whether or not a tag
                    // was stored.
                    binding.ninthLabel.visibility = if (isValidationSuccess) View.GONE else View.VISIBLE
                }
            })

            binding.genderGroup.setOnCheckedChangeListener { _, i ->
                if (i > 0) {
                    adapterController.syncBodyFromView(bindingAdapterPosition)
                    binding.firstValue.visibility = View.GONE
                }
            }

            // fifthLabel shows the national-info text, and tapping it hands this position to the
            // host.
            binding.fifthLabel.setOnClickListener { onItemClickListener.onItemClick(bindingAdapterPosition) }

            binding.lastNameInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    adapterController.syncBodyFromView(bindingAdapterPosition)

                    // Decides what ssnInput receives as its front birthdate. For example,
                    // "19900115" matches and gives "900115" via drop(2). An empty field hides the
                    // error and leaves frontBirthDate unchanged. Any other text shows the error
                    // and passes the invalid-birthdate string.
                    when {
                        s?.isEmpty() == true -> {
                            binding.sixthLabel.visibility = View.GONE
                        }
                        birthdatePattern.matches(s.toString()) -> {
                            binding.sixthLabel.visibility = View.GONE
                            binding.ssnInput.frontBirthDate = s?.drop(2).toString()
                        }
                        else -> {
                            binding.sixthLabel.visibility = View.VISIBLE
                            binding.ssnInput.frontBirthDate = (
                                binding.root.context.getString(R.string.ssn_front_birthdate_invalid)
                            )
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })

            // Gaining focus only hides the birthdate error; losing focus never shows it again.
            binding.lastNameInput.setOnFocusChangeListener { v, focus ->
                if (binding.sixthLabel.visibility == View.VISIBLE && focus) {
                    binding.sixthLabel.visibility = View.GONE
                }
            }
        }

        /**
         * Copies body into the views and shows validation errors. The title uses
         * bindingAdapterPosition, so position 0 is titled with 1. A null body leaves the earlier
         * holder content in place apart from the title, the ssnInput tag and the button
         * visibility.
         */
        fun bind(body: FamilyForm.Body?) {
            binding.seventhLabel.text = "가족 ${bindingAdapterPosition + 1}"
            binding.ssnInput.tag = binding.seventhLabel.text.toString()
            // The first card has no delete button, so it cannot be removed through this view.
            binding.submitButton.visibility = if (bindingAdapterPosition != 0) View.VISIBLE else View.GONE

            body?.let {
                val validator = FamilyFormValidator(body)
                binding.firstNameInput.setText(it.name)
                binding.lastNameInput.setText(it.birthdate)

                with(binding.ssnInput) {
                    // The checked state decides whether firstGroup and secondGroup show, and
                    // whether gender or the back number is used below.
                    this.binding.checkBox.isChecked = it.isBackNumberAfterRegister
                    this.binding.firstInput.setText(it.ssnFrontNumber)
                }

                with(binding) {
                    val nonRegisterVisibility =
                        if (it.isBackNumberAfterRegister) View.VISIBLE else View.GONE
                    firstGroup.visibility = nonRegisterVisibility
                    secondGroup.visibility = nonRegisterVisibility
                }

                applyValidation(
                    bindingAdapterPosition,
                    validator.validateName().isValid,
                    binding.fourthLabel,
                    binding.firstNameInput,
                    binding.root
                )

                // Without after-register, the back number is restored from the body into the tag,
                // and isSelected marks whether one is stored.
                if (!it.isBackNumberAfterRegister) {
                    binding.ssnInput.binding.secondInput.tag = it.ssnBackNumber
                    binding.ssnInput.binding.secondInput.isSelected = it.ssnBackNumber != null
                    binding.firstValue.visibility = View.GONE
                } else {
                    // An unknown gender gives -1, which clears the selection.
                    binding.genderGroup.check(adapterController.getGenderResId(it.gender))
                    // null and 0 both show the first label and 1 shows the second. Any other value
                    // throws, so nationalInfo must stay within 0 and 1.
                    val nationalInfo = when (it.nationalInfo?.value) {
                        null, 0 -> "내국인"
                        1 -> "외국인"
                        else -> throw IllegalArgumentException("not supported nationInfo value")
                    }
                    binding.fifthLabel.text = nationalInfo
                    applyValidation(
                        bindingAdapterPosition,
                        validator.validateGender().isValid,
                        binding.firstValue,
                        binding.genderGroup,
                        binding.root
                    )
                }

                // A stored back number shows as seven mask characters, matching the 7 digits kept
                // in the tag; the digits themselves are never shown.
                if (binding.ssnInput.binding.secondInput.tag != null) {
                    binding.ssnInput.binding.secondInput.setText("*******")
                } else {
                    binding.ssnInput.binding.secondInput.text = null
                }

                // The birthdate and SSN front errors apply whatever the checkbox state.
                applyValidation(
                    bindingAdapterPosition,
                    validator.validateBirthdate().isValid,
                    binding.sixthLabel,
                    binding.lastNameInput,
                    binding.root
                )

                applyValidation(
                    bindingAdapterPosition,
                    validator.validateSsn().isValid,
                    binding.ninthLabel,
                    binding.ssnInput.binding.firstInput,
                    binding.root
                )

                // Focus goes to the first failing field in the order name, gender (only with
                // after-register), SSN front. A birthdate error on its own moves no focus.
                when {
                    !validator.validateName().isValid -> {
                        binding.firstNameInput.requestFocus()
                    }
                    it.isBackNumberAfterRegister && !validator.validateGender().isValid -> {
                        binding.genderGroup.requestFocus()
                    }
                    !validator.validateSsn().isValid -> {
                        binding.ssnInput.binding.firstInput.requestFocus()
                    }
                }

                // Runs on every bind: items counts the binds since reset(), which
                // AddFamilyMemberFragment.observeFocusTarget compares with the body count.
                addItem(it)
            }
        }
    }

    /**
     * Clears the bind count and empties both weak references so the next invalid views can be
     * recorded. It does not emit on itemsSubject.
     */
    fun reset() {
        items.clear()
        pendingTargetView?.clear()
        pendingFocusView?.clear()
    }

    fun addItem(body: FamilyForm.Body) {
        items.add(body)
        itemsSubject.onNext(items)
    }

    fun getItem(position: Int): FamilyForm.Body = adapterController.bodies[position]

    /**
     * Replaces the body in the controller and rebinds that row. It does not call validateAll.
     */
    fun updateItem(position: Int, newItem: FamilyForm.Body) {
        adapterController.setBody(position, newItem)
        notifyItemChanged(position)
    }

    private fun setErrorVisibility(view: View, isValid: Boolean) {
        when (isValid) {
            true -> view.visibility = View.GONE
            false -> view.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps the first invalid root until reset() or until the view is garbage collected.
     */
    private fun rememberPendingFocus(targetView: View, isValid: Boolean) {
        if (!isValid) {
            if (pendingFocusView?.get() == null) {
                pendingFocusView = WeakReference(targetView)
            }
        }
    }

    private fun rememberPendingTarget(targetView: View, isValid: Boolean) {
        // Records and reports at most one view per reset(), and only while focusedPosition is -1.
        if (!isValid && adapterController.focusedPosition == -1) {
            if (pendingTargetView?.get() == null) {
                pendingTargetView = WeakReference(targetView)
                onInvalidateItemListener.invalidateView(targetView)
            }
        }
    }

    // Applies only to positions up to the controller's focused position, or to every position when it is -1.
    fun applyValidation(position: Int, isValid: Boolean, errorView: View, targetView: View, bindingRoot: View) {
        // For example, a focusedPosition of 2 covers positions 0, 1 and 2. The initial -100 gives
        // the empty range 0..-100, so nothing applies until the value is set.
        if (position in 0..adapterController.focusedPosition || adapterController.focusedPosition == -1) {
            setErrorVisibility(errorView, isValid)
            rememberPendingTarget(targetView, isValid)
            rememberPendingFocus(bindingRoot, isValid)
        }
    }

    /**
     * Receives the first invalid target view recorded while focusedPosition is -1.
     */
    interface InvalidateListener {
        fun invalidateView(view: View)
    }
}
