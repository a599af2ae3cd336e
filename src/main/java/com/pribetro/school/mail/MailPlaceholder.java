/*
 * Declares an empty public class with no fields, methods or behaviour.
 */
package com.pribetro.school.mail;

public class MailPlaceholder {
}
