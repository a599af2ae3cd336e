/*
 * Declares an empty public class that has no fields or methods.
 */
package com.pribetro.school.gaode;

public class Note {
}
