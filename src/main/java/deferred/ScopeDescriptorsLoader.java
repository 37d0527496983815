/*
 * Holds a LoadedClass.ClassScope and defers ClassScope.loadDescriptors on it until invoke,
 * returning that call's result.
 */
package deferred;

import functions.NoArgFunction;

public class ScopeDescriptorsLoader implements NoArgFunction {
    public final LoadedClass.ClassScope target;

    public ScopeDescriptorsLoader(LoadedClass.ClassScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.ClassScope.loadDescriptors(target);
    }
}
