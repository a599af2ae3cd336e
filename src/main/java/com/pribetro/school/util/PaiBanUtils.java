/*
 * Declares an empty utility class with no fields or methods.
 */
package com.pribetro.school.util;

public class PaiBanUtils {
}
