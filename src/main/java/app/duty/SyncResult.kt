package app.duty

/**
 * The outcome a SyncCallback receives when a sync ends, on success and on error alike. Callers
 * only pass it on; it carries no members of its own.
 */
class SyncResult
