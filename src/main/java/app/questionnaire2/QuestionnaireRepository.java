/*
 * Questionnaire data access: loading, fetching by pain-area code, submitting answers and creating
 * questionnaires return untyped RxJava Singles, while fetchAvailable is a Kotlin suspend function
 * whose Object return is either the result or the coroutine suspension marker.
 */
package app.questionnaire2;

import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireAvailableQueryParam;
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity;

import io.reactivex.rxjava3.core.Single;

public interface QuestionnaireRepository {

    Single loadQuestionnaires(String category, String abuseLevel);

    Single getQuestionnaire(String painAreaCode);

    Single submitAnswers(String questionnaireId, QuestionnaireEntity.QuestionnaireBody body);

    Single createQuestionnaire(QuestionnaireEntity.QuestionnaireBody body);

    // Suspending call: the second argument is the caller's continuation
    Object fetchAvailable(QuestionnaireAvailableQueryParam param, kotlin.coroutines.Continuation continuation);
}
