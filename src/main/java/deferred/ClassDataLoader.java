/*
 * Holds one LoadedClass and defers LoadedClass.loadClassData on it until invoke, returning
 * whatever that call produces.
 */
package deferred;

import functions.NoArgFunction;

public class ClassDataLoader implements NoArgFunction {
    public final LoadedClass target;

    public ClassDataLoader(LoadedClass target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.loadClassData(target);
    }
}
