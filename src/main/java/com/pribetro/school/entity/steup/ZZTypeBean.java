/*
 * Declares an empty public class that holds no fields, constructors or methods.
 */
package com.pribetro.school.entity.steup;

public class ZZTypeBean{
}
