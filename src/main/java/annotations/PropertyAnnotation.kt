package annotations

/**
 * Marks a property of a model class (the code names it annotations.PropertyAnnotation); it
 * carries no value and nothing reads it at run time.
 */
@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.BINARY)
annotation class PropertyAnnotation
