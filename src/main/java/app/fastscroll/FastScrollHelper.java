/*
 * Declares an empty public class in the fast-scroll package, with no fields or methods.
 */
package app.fastscroll;

public class FastScrollHelper {
}
