/*
 * A callable object that holds sixteen captured values: five flags, eight l_2 callbacks and three
 * lists. When invoked with a scope, it passes them all, with that scope cast to B_2, to
 * SearchFilterScreenKt.callPopulateGrid and returns that call's result.
 */
package app.search.filter;

import Zp.l_2;

import com.valdevio.dallalia.feature.search.filter.SearchFilterScreenKt;

import f0.B_2;

import java.util.List;

public final class SearchFilterFunction implements l_2 {

    public final boolean flagOne;
    public final l_2 lambdaOne;
    public final boolean flagTwo;
    public final l_2 lambdaTwo;
    public final boolean flagThree;
    public final l_2 lambdaThree;
    public final boolean flagFour;
    public final l_2 lambdaFour;

    public final List listOne;
    public final l_2 lambdaFive;
    public final List listTwo;
    public final l_2 lambdaSix;
    public final List listThree;
    public final boolean flagFive;
    public final l_2 lambdaSeven;
    public final l_2 lambdaEight;

    /**
     * Arguments are stored as given, with no copying or null checks; the lists are kept by
     * reference, so later changes to them are seen by invoke.
     */
    public SearchFilterFunction(boolean flagOne, l_2 lambdaOne, boolean flagTwo, l_2 lambdaTwo, boolean flagThree, l_2 lambdaThree, boolean flagFour, l_2 lambdaFour, List listOne, l_2 lambdaFive, List listTwo, l_2 lambdaSix, List listThree, boolean flagFive, l_2 lambdaSeven, l_2 lambdaEight) {
        this.flagOne = flagOne;
        this.lambdaOne = lambdaOne;
        this.flagTwo = flagTwo;
        this.lambdaTwo = lambdaTwo;
        this.flagThree = flagThree;
        this.lambdaThree = lambdaThree;
        this.flagFour = flagFour;
        this.lambdaFour = lambdaFour;
        this.listOne = listOne;
        this.lambdaFive = lambdaFive;
        this.listTwo = listTwo;
        this.lambdaSix = lambdaSix;
        this.listThree = listThree;
        this.flagFive = flagFive;
        this.lambdaSeven = lambdaSeven;
        this.lambdaEight = lambdaEight;
    }

    @Override
    public final Object invoke(Object scope) {
        // The scope must be a B_2 or the cast throws ClassCastException; the argument order here
        // must match callPopulateGrid's parameter order.
        return SearchFilterScreenKt.callPopulateGrid(flagOne, lambdaOne, flagTwo, lambdaTwo, flagThree, lambdaThree, flagFour, lambdaFour, listOne, lambdaFive, listTwo, lambdaSix, listThree, flagFive, lambdaSeven, lambdaEight, (B_2) scope);
    }

}
