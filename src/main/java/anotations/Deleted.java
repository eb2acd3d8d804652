/*
 * Annotation whose required value element is an array of strings.
 */
package anotations;

public @interface Deleted {
    String[] value();
}
