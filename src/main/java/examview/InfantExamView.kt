/*
 * Lets examview code use infantview's InfantExamView under its own name.
 */
package examview

typealias InfantExamView = infantview.InfantExamView
