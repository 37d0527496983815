/*
 * Contract a questionnaire screen fulfils, extending MessageDialogView with setters for count,
 * title, loading and visibility plus calls that show lists, results, hospital details and dialogs.
 * DefaultImpls bridges Kotlin default arguments for showConfirmBottomDialog: the caller passes a
 * bit mask saying which trailing arguments were omitted, and each omitted one is replaced with
 * null before the interface method is called.
 */
package app.view.contract;

import android.widget.ImageView;

import com.valdevio.dallalia.presentation.app.questionnaire.enumeration.QuestionnaireConfirmType;
import com.valdevio.dallalia.presentation.enumeration.HospitalMedicalType;
import com.valdevio.dallalia.presentation.enumeration.MyMedicalState;
import com.valdevio.dallalia.presentation.model.GenderType;
import com.valdevio.dallalia.presentation.model.Image;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import app.ui.error.MessageDialogView;

public interface QuestionnaireView extends MessageDialogView {
    void bindClickListeners();

    void setCount(int count);

    void setEnabled(boolean status);

    void setHospitalType(HospitalMedicalType type);

    void setLoading(boolean loading);

    void setTitleRes(int res);

    void setVisible(boolean visible);

    void showConfirmBottomDialog(QuestionnaireConfirmType type, HospitalMedicalType hospitalType, String title, String content, Image infoBody, GenderType gender, String confirmText, String cancelText, Function0<kotlin.Unit> onConfirm, String cancelButtonText, Function0<kotlin.Unit> onCancel, String textAccentOfContentFirstLine);

    void showErrorMessage(String message);

    void showHospitalName(String hospitalName);

    void showHospitalType(HospitalMedicalType hospitalMedicalType);

    void showList(ArrayList dataList);

    void showMedicalStateDialog(MyMedicalState type, Function0<kotlin.Unit> onCancel);

    void showMessage(String message);

    void showQuestionnaireResult(String message, String result, String title, String button, String indexString, String countString, String summary, boolean filled);

    void showTitle(String title);

    ImageView getProfileImage();

    class DefaultImpls {
        public static void showConfirmBottomDialog(QuestionnaireView questionnaireView, QuestionnaireConfirmType type, HospitalMedicalType hospitalType, String title, String content, Image infoBody, GenderType gender, String confirmText, String cancelText, Function0 onConfirm, String cancelButtonText, Function0 onCancel, String textAccentOfContentFirstLine, int i, Object obj) {
            // A non-null obj marks a super call, which this bridge refuses with
            // UnsupportedOperationException.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showConfirmBottomDialog");
            }
            // Bit 8 covers content and each higher argument takes the next doubled bit up to 2048;
            // type, hospitalType and title have no bit and always pass through. For i = 8 | 64,
            // content and confirmText become null and every other argument is passed as given.
            questionnaireView.showConfirmBottomDialog(type, hospitalType, title, (i & 8) != 0 ? null : content, (i & 16) != 0 ? null : infoBody, (i & 32) != 0 ? null : gender, (i & 64) != 0 ? null : confirmText, (i & 128) != 0 ? null : cancelText, (i & 256) != 0 ? null : onConfirm, (i & 512) != 0 ? null : cancelButtonText, (i & 1024) != 0 ? null : onCancel, (i & 2048) != 0 ? null : textAccentOfContentFirstLine);
        }
    }
}
