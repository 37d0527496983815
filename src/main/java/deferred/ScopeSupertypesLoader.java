/*
 * Holds a LoadedClass.ClassScope and defers ClassScope.loadSupertypes on it until invoke,
 * returning that call's result.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeSupertypesLoader implements NoArgFunction {
    public final LoadedClass.ClassScope target;

    public ScopeSupertypesLoader(LoadedClass.ClassScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadSupertypes(target);
    }
}
