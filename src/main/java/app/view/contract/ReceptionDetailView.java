/*
 * Single request callback for reception details; DefaultImpls nulls onRequest when bit 1 of the
 * mask is set and then forwards the call, rejecting a non-null obj.
 */
package app.view.contract;

import kotlin.jvm.functions.Function0;

public interface ReceptionDetailView {
    void requestReceptionDetail(Function0<kotlin.Unit> onRequest);

    class DefaultImpls {
        public static void requestReceptionDetail(ReceptionDetailView receptionDetailView, Function0 onRequest, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestReceptionDetail");
            }
            if ((i & 1) != 0) {
                onRequest = null;
            }
            receptionDetailView.requestReceptionDetail(onRequest);
        }
    }
}
