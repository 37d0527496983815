/*
 * Holds a LoadedMemberScope.AccidentSiteClickListener and, on invoke, passes it to that class's
 * static loadFunctionIndex and returns the result.
 */
package deferred;

import functions.NoArgFunction;

public class FunctionIndexLoader implements NoArgFunction {
    public final LoadedMemberScope.AccidentSiteClickListener target;

    public FunctionIndexLoader(LoadedMemberScope.AccidentSiteClickListener target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.AccidentSiteClickListener.loadFunctionIndex(target);
    }
}
