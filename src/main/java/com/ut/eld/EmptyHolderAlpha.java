/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.ut.eld;

public final class EmptyHolderAlpha {

}
