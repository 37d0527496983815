/*
 * Holds a shared composable lambda: lambda1 wraps the Lambda1Content singleton under key
 * 2013167838, the same key Lambda1Content passes to its trace call.
 */
package app.document.papers;

import Zp.p_2;

public final class DocumentPapersComposables {
    public static final DocumentPapersComposables INSTANCE = new DocumentPapersComposables();
    public static p_2 lambda1 = J0.c_2.c(2013167838, false, Lambda1Content.INSTANCE);

    public final p_2 getLambda1() {
        return lambda1;
    }
}
