/*
 * Preparing, or InProgress below 99 percent, counts as ongoing; InProgress(99) returns false.
 */
package adapter

fun UpdateState.isInProgress() = this is UpdateState.Preparing ||
        this is UpdateState.InProgress && this.progressPercents < 99
