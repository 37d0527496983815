package app.designsystem.compose

/** How MultiInputField draws its frame: Plain has none, Outlined a border that follows focus. */
enum class InputFieldStyle {
    Plain,
    Outlined
}
