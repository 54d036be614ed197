/*
 * Declares an empty final class with no members.
 */
package com.alsavik.app.utils;

public final class PlaceholderUtils {
}
