/*
 * Stages of SDK initialization, ending in Finish or Fail.
 */
package app.debug

enum class SdkInitState {
    Start, Init, InProgress, Finish, Fail
}
