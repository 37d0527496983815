package ka

/**
 * The screens' view-model base: loading, error and message events and the Rx disposables that
 * onCleared clears. It is app.global.MessageViewModel under the name the screens extend.
 */
typealias BaseViewModel = app.global.MessageViewModel
