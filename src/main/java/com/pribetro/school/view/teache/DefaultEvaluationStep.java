/*
 * Concrete EvaluationStep whose fun implementation does nothing.
 */
package com.pribetro.school.view.teache;

public class DefaultEvaluationStep extends EvaluationStep {

    @Override
    void fun() {
    }
}
