/*
 * Annotation needing a string array value; description is a constant, not an element.
 */
package anotations;

public @interface Rewrite {
    String description = "Bla";

    String[] value();
}
