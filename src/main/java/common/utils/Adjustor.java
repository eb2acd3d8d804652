/*
 * Generic two-argument equality test whose meaning each implementer defines.
 */
package common.utils;

public interface Adjustor<T> {
    public boolean equalsBy(T first, T second);
}
