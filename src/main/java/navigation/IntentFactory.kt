package navigation

/** The name penalty.intent.PenaltyIntentFactory implements: the penalty screen's navigation. */
typealias IntentFactory = penalty.PenaltyNavigation
