/*
 * Declares an empty public interface with no members.
 */
package a.b.l.h.a;

public interface a_2 {
}
