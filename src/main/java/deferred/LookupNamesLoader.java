/*
 * Binds a NameLookup to a LoadedClass and, on invoke, calls NameLookup.loadNames with the lookup
 * first and the class second. The constructor takes its arguments in that same order.
 */
package deferred;

import functions.NoArgFunction;

public class LookupNamesLoader implements NoArgFunction {
    public final LoadedClass context;
    public final LoadedClass.NameLookup target;

    public LookupNamesLoader(LoadedClass.NameLookup target, LoadedClass context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return LoadedClass.NameLookup.loadNames(target, context);
    }
}
