/*
 * One process-wide mutable slot, which @JvmField exposes to Java as a plain static field.
 */
package app.settings

/** The login page the next LoginDialogFragment opens instead of the default one; read once, then cleared. */
object LoginUrlHolder {
    @JvmField var url: String? = null
}
