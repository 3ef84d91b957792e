package f.a.a.q;

/**
 * Stand-in for an unidentified library interface that SaveImageCallbackHolder implements. No
 * member of it is used.
 */
public interface b_2 {
}
