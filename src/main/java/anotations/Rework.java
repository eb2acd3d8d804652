/*
 * Annotation with no elements: text is an implicit static constant.
 */
package anotations;

public @interface Rework {
    String text = "";
}
