package app.guide;

import com.valdevio.dallalia.feature.misc.guide.ReceptionGuideActivity;

/** {@link ReceptionGuideActivity} 필드 주입 규약. */
public interface ReceptionGuideActivityInjector
{
    /**
     * ReceptionGuideActivityBase.inject casts the result of generatedComponent() to this type, so that object must
     * implement it.
     */
    void injectReceptionGuideActivity(ReceptionGuideActivity activity);
}
