/*
 * Abstract base declaring a single package-private hook, fun, that subclasses implement.
 */
package com.pribetro.school.view.teache;

public abstract class EvaluationStep {

    abstract void fun();
}
