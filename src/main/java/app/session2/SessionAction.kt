/*
 * A parameterless action that callers run with function-call syntax through the invoke operator.
 */
package app.session2

interface SessionAction {
    operator fun invoke()
}
