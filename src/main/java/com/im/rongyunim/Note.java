/*
 * Declares an empty public class with no fields or methods.
 */
package com.im.rongyunim;

public class Note {}
