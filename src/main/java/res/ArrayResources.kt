package res

import res.R

/** The string-array ids under the names the code reads; each is the id that aapt gives the array. */
object ArrayResources {
    val agreementDescriptions = R.array.solri_via_agreement_descriptions
}
