/*
 * Common sealed parent, so ConnectionState and other device states share one type.
 */
package adapter

sealed class DeviceState
