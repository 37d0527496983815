package network

/**
 * Marks an API method whose request and response bodies go through the kotlinx-serialization
 * converter instead of Gson (see app.network.converter.AnnotationAwareConverterFactory).
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class AddressInfo
