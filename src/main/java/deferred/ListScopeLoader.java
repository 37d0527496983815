/*
 * Holds a raw List and defers work on it: invoke hands the list to
 * LoadedMemberScope.AccidentSiteClickListener.createFromList and returns the result.
 */
package deferred;

import functions.NoArgFunction;

import java.util.List;

public class ListScopeLoader implements NoArgFunction {
    public final List target;

    public ListScopeLoader(List target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.AccidentSiteClickListener.createFromList(target);
    }
}
