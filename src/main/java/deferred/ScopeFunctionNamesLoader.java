/*
 * Holds a LoadedClass.ClassScope and defers ClassScope.loadFunctionNames on it until invoke,
 * returning whatever that call produces.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeFunctionNamesLoader implements NoArgFunction {
    public final LoadedClass.ClassScope target;

    public ScopeFunctionNamesLoader(LoadedClass.ClassScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadFunctionNames(target);
    }
}
