/*
 * Declares what the unsubscribe-finished screen's view model emits: one back-navigation object,
 * and an effect that carries a title and description matching the State fields.
 */
package membership2

interface MembershipContract {

    interface Navigation : MembershipContract {
        object NavBack : Navigation {
            override fun toString(): String {
                return "NaviToBack"
            }
        }
    }

    /**
     * Both strings default to empty, so a State can exist before any UpdateState arrives.
     */
    data class State(val unsubscribedTitle: String = "", val unsubscribedDescription : String = "")


    interface Effect : MembershipContract {
        data class UpdateState(val unsubscribedTitle: String, val unsubscribedDescription: String) : Effect {
            override fun toString(): String {
                return "UpdateFinishedState(unsubscribedTitle=$unsubscribedTitle, unsubscribedDescription=$unsubscribedDescription)"
            }
        }
    }


}
