/*
 * Holds a LoadedClass.ClassScope and defers ClassScope.loadVariableNames on it until invoke,
 * returning whatever that call produces.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeVariableNamesLoader implements NoArgFunction {
    public final LoadedClass.ClassScope target;

    public ScopeVariableNamesLoader(LoadedClass.ClassScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadVariableNames(target);
    }
}
