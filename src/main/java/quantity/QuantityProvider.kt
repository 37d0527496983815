/*
 * Lets an implementer supply a Quantity and a converter and get arithmetic on that Quantity for
 * free. The Int variants first convert the argument with converter.tryFromInt, then apply the
 * matching Quantity operation. For example, addAt(3) adds the converted 3 to instance. The results
 * are returned as they are, with nothing stored back.
 */
package quantity

/**
 * Arithmetic helpers that delegate to [instance], converting ints through [converter]
 */
interface QuantityProvider {
    public val instance: Quantity
    public val converter: Quantity.Converter2<Quantity>

    public fun subtractAt(value: Int): Quantity = instance.run {
        val value2 = converter.run {
            tryFromInt(value)
        }
        subtract(value2)
    }

    /**
     * Inside run the innermost receiver is instance, so this call resolves to Quantity.subtract
     * rather than recursing into this method.
     */
    public fun subtract(value: Quantity) = instance.run {
        subtract(value)
    }

    public fun addAt(value: Int): Quantity = instance.run {
        val value2 = converter.run {
            tryFromInt(value)
        }
        add(value2)
    }

    public fun add(value: Quantity) = instance.run {
        add(value)
    }

    public fun divideAt(value: Int): Quantity = instance.run {
        val value2 = converter.run {
            tryFromInt(value)
        }
        divide(value2)
    }

    public fun divide(value: Quantity) = instance.run {
        divide(value)
    }

    public fun multiplyAt(value: Int): Quantity = instance.run {
        val value2 = converter.run {
            tryFromInt(value)
        }
        multiply(value2)
    }

    public fun multiply(value: Quantity) = instance.run {
        multiply(value)
    }

    /**
     * Unlike add, subtract, multiply and divide, remainder has no Int-taking variant here.
     */
    public fun remainder(value: Quantity) = instance.run {
        remainder(value)
    }
}
