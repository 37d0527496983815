package app.home.reception

// 버튼
data class MedicalStatusButtonType(
    val oneButton : ActionLabel= ActionLabel.None,
    val leftButton : ActionLabel  = ActionLabel.None,
    val rightButton : ActionLabel  = ActionLabel.None,
)
