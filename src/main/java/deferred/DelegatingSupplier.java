/*
 * Holds a NoArgFunction and defers LoadedClass.resolveDelegate on it until invoke, returning the
 * result as a plain Object.
 */
package deferred;

import functions.NoArgFunction;

public class DelegatingSupplier implements NoArgFunction {
    public final NoArgFunction target;

    public DelegatingSupplier(NoArgFunction target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedClass.resolveDelegate(target);
    }
}
