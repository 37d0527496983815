/*
 * Holds a LoadedClass.ClassScope and defers ClassScope.loadFunctions on it until invoke, returning
 * that call's result.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeFunctionsLoader implements NoArgFunction {
    public final LoadedClass.ClassScope target;

    public ScopeFunctionsLoader(LoadedClass.ClassScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadFunctions(target);
    }
}
