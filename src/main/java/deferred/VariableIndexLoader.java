/*
 * Holds a LoadedMemberScope.AccidentSiteClickListener and, on invoke, passes it to that class's
 * static loadVariableIndex and returns the result.
 */
package deferred;

import functions.NoArgFunction;

public class VariableIndexLoader implements NoArgFunction {
    public final LoadedMemberScope.AccidentSiteClickListener target;

    public VariableIndexLoader(LoadedMemberScope.AccidentSiteClickListener target) {
        this.target = target;
    }

    @Override
    public Object invoke() {
        return LoadedMemberScope.AccidentSiteClickListener.loadVariableIndex(target);
    }
}
