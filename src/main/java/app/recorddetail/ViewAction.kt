/*
 * Defines the closed set of actions the record detail screen can emit. They split into state
 * updates, which set or adjust a ReceptionDetail.Detail, and side effects: navigation, dialing,
 * snackbars and opening a browser. Because each branch is sealed, a `when` over ViewAction can be
 * exhaustive, so adding a subclass makes every such `when` without an else branch fail to compile
 * until it handles the new case.
 */
package app.recorddetail

import app.reception.detail.ReceptionDetail

sealed class ViewAction {

    /**
     * [ReceptionDetail.Detail] の状態を更新する
     */
    sealed class StateUpdate : ViewAction() {
        /**
         * Carries a whole Detail to use as the state, unlike the other StateUpdate classes, which
         * each carry only the values for one dialog.
         */
        data class InitializeState(val state: ReceptionDetail.Detail) : StateUpdate()

        /**
         * キャンセルダイアログの表示・非表示を更新する
         * @property [isVisible] ダイアログの表示・非表示
         */
        data class UpdateIsVisibleCancelDialog(val isVisible: Boolean) : StateUpdate()

        /**
         * 事前呼び出しダイアログの表示・非表示を更新する
         * @property [waitingCounts] 待ち人数
         * @property [waitingGroupCounts] グループ待ち人数
         * @property [isVisible] ダイアログの表示・非表示
         */
        data class UpdateIsVisiblePreWaitingsDialog(
            val isVisible: Boolean,
            val waitingCounts: Int,
            val waitingGroupCounts: Int
        ) : StateUpdate()

        /**
         * プログレスダイアログの表示・非表示を更新する
         * @property [isVisible] 表示・非表示
         */
        data class UpdateIsVisibleProgressDialog(val isVisible: Boolean) : StateUpdate()
    }

    /**
     * 副作用に関わるアクションの基底クラス
     */
    sealed class SideEffect : ViewAction() {
        /**
         * 画面遷移を行うイベント
         */
        sealed class Navigation : SideEffect() {
            data class DocumentList(
                val receptionId: String,
                val hospitalTitle: String,
            ) : Navigation()

            data class InspectionResult(val paperId: String) : Navigation()
            /**
             * Only paperId is required; SolriViaResult(paperId) gets a null paperPassword and
             * isAgree true.
             */
            data class SolriViaResult(
                val paperId: String,
                val paperPassword: String? = null,
                val isAgree: Boolean = true,
            ) : Navigation()

            /**
             * questionnaireId, questionnaireAnswerId and unitKey may be null; the other four
             * strings are required.
             */
            data class Questionnaire(
                val questionnaireId: String?,
                val questionnaireAnswerId: String?,
                val familyMemberId: String,
                val unitKey: String?,
                val receptionId: String,
                val hospitalId: String,
                val hospitalTitle: String,
            ) : Navigation()

            data class SolriViaExamination(
                val nmeTargetId: String,
            ) : Navigation()

            /**
             * The reservation date is passed as preformatted text, not as a date type.
             */
            data class InfantExamination(
                val familyMemberId: String,
                val receptionId: String,
                val hospitalId: String,
                val reservationDateText: String,
            ) : Navigation()

            data class HospitalDetail(
                val hospitalId: String,
                val hospitalTitle: String,
            ) : Navigation()

            /**
             * Singleton with no arguments, so every use is the same instance.
             */
            object NavigateWithoutArgs : Navigation()
        }

        /**
         * 電話を発信するイベント
         */
        data class CallDial(val hospitalTel: String) : SideEffect()

        /**
         * SnackBarを表示するイベント
         */
        data class ShowSnackBar(val errorMessage: String) : SideEffect()

        /**
         * 外部ブラウザに遷移させる
         */
        data class MoveToExternalBrowser(val url: String) : SideEffect()

        /**
         * Singleton side effect that carries no data.
         */
        object EmptySideEffect : SideEffect()
    }
}
