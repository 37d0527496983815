/*
 * Binds a ClassScope to a LoadedClass and, on invoke, calls ClassScope.loadOwnerSupertypes with
 * the scope first and the class second. The constructor takes its arguments in that same order.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeOwnerSupertypesLoader implements NoArgFunction {
    public final LoadedClass context;
    public final LoadedClass.ClassScope target;

    public ScopeOwnerSupertypesLoader(LoadedClass.ClassScope target, LoadedClass context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadOwnerSupertypes(target, context);
    }
}
