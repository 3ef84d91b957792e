/*
 * Empty public class in the animation package with no members.
 */
package app.anim;

public class Placeholder {}
