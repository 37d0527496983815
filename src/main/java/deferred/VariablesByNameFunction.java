/*
 * Adapts LoadedClass.NameLookup.findVariables into a one-argument function. invoke casts its
 * argument to Identifier and passes it with the held lookup, so any other argument type fails the
 * cast.
 */
package deferred;

import functions.SingleArgFunction;
import names.Identifier;

public class VariablesByNameFunction implements SingleArgFunction {
    public final LoadedClass.NameLookup target;

    public VariablesByNameFunction(LoadedClass.NameLookup target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object p1) {
        return LoadedClass.NameLookup.findVariables(target, (Identifier) p1);
    }
}
