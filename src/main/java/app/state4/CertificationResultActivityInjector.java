package app.state4;

import com.valdevio.dallalia.feature.user.certification.CertificationResultActivity;

/** {@link CertificationResultActivity} 필드 주입 규약. */
public interface CertificationResultActivityInjector
{
    /**
     * CertificationResultActivityBase.inject casts the result of generatedComponent() to this type, so that object
     * must implement it.
     */
    void injectCertificationResultActivity(CertificationResultActivity certificationResultActivity);
}
