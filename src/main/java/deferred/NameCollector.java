/*
 * Holds a LoadedMemberScope and defers LoadedMemberScope.NameSource.collectNames on it until
 * invoke, returning that call's result.
 */
package deferred;

import functions.NoArgFunction;

public class NameCollector implements NoArgFunction {
    public final LoadedMemberScope target;

    public NameCollector(LoadedMemberScope target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.NameSource.collectNames(target);
    }
}
