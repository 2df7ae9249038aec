/*
 * Lists the three states a Resource reports: loading, success, error.
 */
package com.ut.eld.api;

public enum ResourceStatus {
    LOADING,
    SUCCESS,
    ERROR
}
