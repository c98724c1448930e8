/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package com.talreno;

public final class EmptyHolder {

}
