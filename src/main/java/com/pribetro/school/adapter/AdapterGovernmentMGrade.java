package com.pribetro.school.adapter;

/**
 * Grade rows of the government units: the same rows as AdapterStudentMGrade, shown without a
 * click listener.
 */
public class AdapterGovernmentMGrade extends AdapterStudentMGrade {
}
