package ma

/** The app's shared-preferences store under the name QrCodeFavorites uses. */
typealias PrefStore = app.prefs2.SharedPrefStore
