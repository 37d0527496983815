package app.remote.api

/**
 * The application-context store that RetrofitServiceFactory.createLocalStore hands out (AppContextHolder
 * implements it). It declares no members: its users take it only as a dependency.
 */
interface LocalStore
