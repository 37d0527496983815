package validation

import design.input.InputFilter

/** The texts an input field takes, by kind (the add-family birth date takes digits only). */
object InputRegex {
    val number = InputFilter(InputFilter.Rule { text -> text.all { it.isDigit() } })
}
