/*
 * Declares insurance calls. All eight return raw RxJava Single values, so each emits one untyped
 * result or an error, and callers must cast it.
 */
package app.remote;

import com.valdevio.dallalia.domain.entity.insurance.AccountValidateEntity;
import com.valdevio.dallalia.domain.entity.insurance.ClaimEntity;
import com.valdevio.dallalia.domain.entity.insurance.InsuranceCheckRequestEntity;

import io.reactivex.rxjava3.core.Single;

/**
 * 보험 관련 API
 * - 보험 조회, 계좌 확인, 청구
 */
public interface InsuranceApi {
    Single getInsuranceList();
    Single getInsuranceCompanies();
    /**
     * The four strings and the int are positional, so swapping two strings would compile without
     * error.
     */
    Single calculateInsuranceQuote(String first, String second, String third, String fourth, int number);
    Single getInsuranceClaims(String id);
    Single submitClaim(ClaimEntity.Request request);
    Single validateInsuranceAccount(AccountValidateEntity.Request request);
    Single checkInsurance(InsuranceCheckRequestEntity request);
    Single getInsuranceQuote(String first, String second);
}
