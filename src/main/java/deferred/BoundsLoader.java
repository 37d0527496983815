/*
 * Wraps a LoadedTypeParameter so that LoadedTypeParameter.loadBounds runs only when invoke is
 * called, and returns that call's result.
 */
package deferred;

import functions.NoArgFunction;

public class BoundsLoader implements NoArgFunction {
    public final LoadedTypeParameter target;

    public BoundsLoader(LoadedTypeParameter target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedTypeParameter.loadBounds(target);
    }
}
