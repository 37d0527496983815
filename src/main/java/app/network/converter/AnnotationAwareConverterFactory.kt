/*
 * Acts as a Retrofit converter factory that forwards request-body, response-body and string
 * conversion to one of two wrapped factories. The choice depends on which annotation array each
 * hook checks. Whatever the chosen factory returns is handed back unchanged, including null, which
 * tells Retrofit to try the next factory.
 */
package app.network.converter

import java.lang.reflect.Type
import network.AddressInfo
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Uses the kotlinx converter when [AddressInfo] is among the annotations, Gson otherwise.
 */
class AnnotationAwareConverterFactory(
    private val gson: GsonConverterFactory,
    private val kotlinx: Converter.Factory
) : Converter.Factory() {

    /**
     * Only the presence of the annotation matters and its values are never read. For example, a
     * method annotated with AddressInfo and POST picks kotlinx, while POST alone picks gson.
     */
    private fun selectConverter(annotations: Array<out Annotation>): Converter.Factory =
        annotations.firstOrNull { it.annotationClass == AddressInfo::class }
            ?.let { kotlinx }
            ?: gson

    /**
     * Only the method's annotations decide here, so an AddressInfo placed only on the parameter
     * does not switch to kotlinx.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ) = selectConverter(methodAnnotations)
        .requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ) = selectConverter(annotations)
        .responseBodyConverter(type, annotations, retrofit)

    /**
     * Retrofit passes the parameter's annotations to this hook, so it is the parameter that must
     * carry AddressInfo.
     */
    override fun stringConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ) = selectConverter(annotations)
        .stringConverter(type, annotations, retrofit)
}
