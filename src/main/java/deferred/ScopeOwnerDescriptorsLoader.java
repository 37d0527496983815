/*
 * Binds a ClassScope to a LoadedClass and, on invoke, calls ClassScope.loadOwnerDescriptors with
 * the scope first and the class second. The constructor takes its arguments in that same order.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeOwnerDescriptorsLoader implements NoArgFunction {
    public final LoadedClass context;
    public final LoadedClass.ClassScope target;

    public ScopeOwnerDescriptorsLoader(LoadedClass.ClassScope target, LoadedClass context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadOwnerDescriptors(target, context);
    }
}
