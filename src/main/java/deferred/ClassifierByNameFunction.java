/*
 * Adapts LoadedClass.NameLookup.findClassifier into a one-argument function. invoke casts its
 * argument to Identifier and passes it along with the held lookup, so an argument that is not an
 * Identifier throws ClassCastException.
 */
package deferred;

import functions.SingleArgFunction;
import names.Identifier;

public class ClassifierByNameFunction implements SingleArgFunction {
    public final LoadedClass.NameLookup target;

    public ClassifierByNameFunction(LoadedClass.NameLookup target) {
        this.target = target;
    }

    @Override
    public Object invoke(Object p1) {
        return LoadedClass.NameLookup.findClassifier(target, (Identifier) p1);
    }
}
