/*
 * Reads and writes tagged blocks in a Parcel between positions c and d. Writers call b(tag) for
 * each block, which first closes the previous one via a(). Readers call a(tag), which skips blocks
 * from cursor g and stops just past the header of the matching block.
 */
package b.a;

import android.os.Parcel;
import android.util.SparseIntArray;

public class c_2 extends b_2 {
    public final Parcel b;
    public final String e_3;
    public final int c;
    public final int d;
    /**
     * Maps each written tag to the position of its size field.
     */
    public final SparseIntArray a = new SparseIntArray();
    /**
     * Tag of the block being written; -1 until the first b(tag), so a() patches nothing before
     * then.
     */
    public int f = -1;
    public int g = 0;

    public c_2(Parcel parcel, int start, int end, String indent) {
        this.b = parcel;
        this.c = start;
        this.d = end;
        this.g = start;
        this.e_3 = indent;
    }

    // Each block is written as [size][tag][payload]; skip whole blocks until the tag matches.
    @Override
    public boolean a(int targetTag) {
        int foundPos = -1;

        while (g < d) {
            b.setDataPosition(g);

            int blockSize = b.readInt();
            int blockTag = b.readInt();

            // The size includes its 8-byte header, so a block of size 20 at position 100 moves g
            // to 120.
            g += blockSize;

            if (blockTag == targetTag) {
                foundPos = b.dataPosition();
                break;
            }
        }

        if (foundPos == -1) return false;
        b.setDataPosition(foundPos);
        return true;
    }

    // Writes a placeholder size that a() fills in once the block is finished.
    @Override
    public void b(int tag) {
        a();
        f = tag;
        a.put(tag, b.dataPosition());
        b.writeInt(0);
        b.writeInt(tag);
    }

    @Override
    public void a() {
        if (f >= 0) {
            int start = a.get(f);
            int end = b.dataPosition();
            b.setDataPosition(start);
            b.writeInt(end - start);
            b.setDataPosition(end);
        }
    }

    @Override
    public b_2 b() {
        int start = b.dataPosition();
        int end = g == this.c ? this.d : g;
        return new c_2(
                b,
                start,
                end,
                e_3 + "  "
        );
    }

    @Override
    public String c() {
        return b.readString();
    }
}
