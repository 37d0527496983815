/*
 * Holds a LoadedClass.ClassScope and defers ClassScope.loadClassifierNames on it until invoke,
 * returning whatever that call produces.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeClassifierNamesLoader implements NoArgFunction {
    public final LoadedClass.ClassScope target;

    public ScopeClassifierNamesLoader(LoadedClass.ClassScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadClassifierNames(target);
    }
}
