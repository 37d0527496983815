/*
 * Defines the vaccination-detail screen contract. State holds the six display strings, and Event
 * holds one-shot navigation signals, both sharing one sealed parent.
 */
package app.vaccination.detail

sealed interface VaccinationContract {
    data class State(
        val toolbarTitle: String,
        val vaccinationName: String,
        val round: String,
        val completeDate: String,
        val hospitalName: String,
        val vaccineName: String,
    ) {
        companion object {
            /**
             * Initial state with every field blank, used before the payload has been read.
             */
            val EMPTY = State(
                toolbarTitle = "",
                vaccinationName = "",
                round = "",
                completeDate = "",
                hospitalName = "",
                vaccineName = ""
            )
        }
    }

    sealed interface Event : VaccinationContract {
        data object NaviToBack : Event
    }
}
