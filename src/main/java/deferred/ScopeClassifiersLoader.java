/*
 * Holds a LoadedClass.ClassScope and defers ClassScope.loadClassifiers on it until invoke,
 * returning that call's result.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeClassifiersLoader implements NoArgFunction {
    public final LoadedClass.ClassScope target;

    public ScopeClassifiersLoader(LoadedClass.ClassScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadClassifiers(target);
    }
}
