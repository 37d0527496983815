/*
 * Binds a NameLookup to a LoadedClass and, on invoke, calls NameLookup.loadEntries with the lookup
 * first and the class second. The constructor takes its arguments in that same order.
 */
package deferred;

import functions.NoArgFunction;

public class LookupEntriesLoader implements NoArgFunction {
    public final LoadedClass context;
    public final LoadedClass.NameLookup target;

    public LookupEntriesLoader(LoadedClass.NameLookup target, LoadedClass context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return LoadedClass.NameLookup.loadEntries(target, context);
    }
}
