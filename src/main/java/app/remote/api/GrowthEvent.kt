package app.remote.api

/** The name RemoteRepositoryImpl and AppContextHolder use for LocalStore. */
typealias GrowthEvent = LocalStore
