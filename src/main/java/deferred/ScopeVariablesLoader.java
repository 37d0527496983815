/*
 * Holds a LoadedClass.ClassScope and defers ClassScope.loadVariables on it until invoke, returning
 * that call's result.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeVariablesLoader implements NoArgFunction {
    public final LoadedClass.ClassScope target;

    public ScopeVariablesLoader(LoadedClass.ClassScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadVariables(target);
    }
}
