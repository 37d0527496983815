package design

/** LoginChoiceDialog's theme object: the project's style.ThemeIds (the account dialogs' dialogTheme). */
typealias ThemeIds = style.ThemeIds
