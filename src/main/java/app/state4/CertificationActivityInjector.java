package app.state4;

import com.valdevio.dallalia.feature.user.certification.CertificationActivity;

/** {@link CertificationActivity} 필드 주입 규약. */
public interface CertificationActivityInjector
{
    /**
     * CertificationActivityBase.inject casts the result of generatedComponent() to this type, so that object must
     * implement it.
     */
    void injectCertificationActivity(CertificationActivity certificationActivity);
}
