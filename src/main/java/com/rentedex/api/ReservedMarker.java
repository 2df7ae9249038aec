/*
 * Declares an empty final class with no fields or methods.
 */
package com.rentedex.api;

public final class ReservedMarker {
}
