// Stand-in for androidx.versionedparcelable.VersionedParcel: the abstract base of b.a.c_2, with
// the five methods c_2 overrides.
package b.a;

public abstract class b_2 {

    /** readField: moves to the payload of the block with this tag; false when there is none. */
    public abstract boolean a(int tag);

    /** setOutputField: closes the open block and starts a new one with this tag. */
    public abstract void b(int tag);

    /** closeField: writes the size of the open block. */
    public abstract void a();

    /** createSubParcel: a reader/writer over the current block. */
    public abstract b_2 b();

    /** readString. */
    public abstract String c();
}
