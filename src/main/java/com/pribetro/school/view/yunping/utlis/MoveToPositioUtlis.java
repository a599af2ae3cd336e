/*
 * Declares a utility class that has no fields or methods.
 */
package com.pribetro.school.view.yunping.utlis;

public class MoveToPositioUtlis {
}
