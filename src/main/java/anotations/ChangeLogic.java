/*
 * Annotation with one required string element, value; class-file retention by default.
 */
package anotations;

public @interface ChangeLogic {
    String value();
}
