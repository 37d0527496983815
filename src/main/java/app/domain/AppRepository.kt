package app.domain

/** The name AppRepositoryImpl uses for remote.UserApi (the user data source that the repositories call). */
typealias AppRepository = remote.UserApi
