/*
 * Declares a public class whose body is empty, with no fields or methods.
 */
package com.pribetro.school.view.note;

public class AA {
}
