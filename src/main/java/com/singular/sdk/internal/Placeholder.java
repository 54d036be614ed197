/*
 * Declares an empty final class with no members or behavior.
 */
package com.singular.sdk.internal;

public final class Placeholder {
}
