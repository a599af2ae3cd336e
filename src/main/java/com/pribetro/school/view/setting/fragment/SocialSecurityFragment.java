/*
 * Declares a class with no members and no base type beyond Object.
 */
package com.pribetro.school.view.setting.fragment;

public class SocialSecurityFragment {
}
