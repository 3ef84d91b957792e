package b.a;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TaggedParcelTest {

    // Block 1 "one", block 2 holding a sub-parcel with block 7 "inner", block 3 "three".
    static Parcel written() {
        Parcel p = Parcel.obtain();
        c_2 out = new c_2(p, 0, 0, "");
        out.b(1);
        p.writeString("one");
        out.b(2);
        b_2 sub = out.b();
        sub.b(7);
        p.writeString("inner");
        sub.a();
        out.b(3);
        p.writeString("three");
        out.a();
        return p;
    }

    static c_2 reader(Parcel p) {
        return new c_2(p, 0, p.dataSize(), "");
    }

    @Test
    public void blocksAndSubParcelReadBackByTag() {
        c_2 in = reader(written());
        assertTrue(in.a(1));
        assertEquals("one", in.c());
        assertTrue(in.a(2));
        b_2 sub = in.b();
        assertTrue(sub.a(7));
        assertEquals("inner", sub.c());
        assertTrue(in.a(3));
        assertEquals("three", in.c());
    }

    @Test
    public void tagThatIsNotThere() {
        Parcel p = written();
        c_2 in = reader(p);
        assertTrue(in.a(2));
        // The sub-parcel ends with its block: block 3 lies outside it.
        assertFalse(in.b().a(3));
        assertTrue(in.a(3));
        assertEquals("three", in.c());
        assertFalse(reader(p).a(5));
        // An empty range holds no block at all.
        assertFalse(new c_2(p, 0, 0, "").a(1));
    }
}
