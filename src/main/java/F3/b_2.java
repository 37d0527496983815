/*
 * Suspending step that receives a chain exposing a request and a size.
 */
package F3;

import J3.h_2;

import Pp.Continuation;

public interface b_2 {

    interface a_2 {
        h_2 getRequest();

        K3.h_2 getSize();
    }

    Object a(a_2 chain, Continuation continuation);
}
