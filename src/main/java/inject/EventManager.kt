package inject

/** A lazily provided dependency under the name the login screen injects: dagger.Lazy. */
typealias EventManager<T> = dagger.Lazy<T>
