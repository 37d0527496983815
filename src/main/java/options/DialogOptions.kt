package options

/** Display options a list dialog takes (RadioListDialog's optional last parameter); no caller sets any. */
class DialogOptions
