/*
 * Single suspending entry point for a storage monitoring job, implemented by StorageMonitor.
 */
package storage

interface StorageMonitorTask {
	suspend fun execute()
}
