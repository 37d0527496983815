/*
 * Declares hospital lookup and update calls. Reads are suspend-style. Updates and the region list
 * use RxJava.
 */
package app.remote;

import com.valdevio.dallalia.shared.model.hospital.request.HospitalRequest;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import kotlin.coroutines.Continuation;

/**
 * 병원 정보 관련 API
 */
public interface HospitalApi {
    Completable modifyHospitalInfo(HospitalRequest.InfoModify request);
    Object getHospitalInfo(String id, Continuation continuation);
    /**
     * The id is a boxed Long and may be null, while page is a primitive int.
     */
    Object getHospitalList(Long id, int page, Continuation continuation);
    Object getHospitalDetail(String id, Continuation continuation);
    Object getHospitalDoctors(String id, Continuation continuation);
    Object getHospitalSchedule(String id, Continuation continuation);
    Object getHospitalNotice(String id, Continuation continuation);
    /**
     * The Completable reports only success or error, with no response body.
     */
    Completable requestWantedHospital(String id, HospitalRequest.Wanted wanted);
    Object searchHospital(String first, String second, Continuation continuation);
    Object getHospitalCategories(Continuation continuation);
    /**
     * Takes no arguments and emits the regions as one untyped value.
     */
    Single getHospitalRegions();
}
