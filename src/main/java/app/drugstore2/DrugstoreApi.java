package app.drugstore2;

import Pp.d_2;

import com.valdevio.dallalia.shared.model.drugstore.RequestChange;

import java.util.Map;

import zr.g_2;

/**
 * The fetch methods return g_2 directly. The others take a continuation last.
 */
public interface DrugstoreApi {
    g_2 fetchDrugstores(String str, boolean flag);

    g_2 fetchDrugstore(String str);

    Object requestChange(RequestChange requestChange, d_2 continuation);

    Object submitDrugstoreRequest(Map map, d_2 continuation);
}
