/*
 * A single-constant enum, so any switch over it has only one case to handle.
 */
package com.rentedex.api;

/**
 * How truck data is retrieved: OnInterval asks the adapter to send the value at a fixed interval.
 */
public enum RetrievalMethods {
    OnInterval
}
