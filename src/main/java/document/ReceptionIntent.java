package document;

import com.valdevio.dallalia.ui.view.document.setting.DocumentIssuanceSettingGuideFragment;

/**
 * Single entry point for filling DocumentIssuanceSettingGuideFragment's fields (the app's component
 * implements it).
 */
public interface ReceptionIntent {
    void injectDocumentIssuanceSettingGuide(DocumentIssuanceSettingGuideFragment fragment);
}
