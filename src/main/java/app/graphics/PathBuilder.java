package app.graphics;

import android.graphics.Path;

/**
 * Starts the paths of MorphingIconDrawable: each one begins with a move to its first point, and
 * the caller adds the curves.
 */
public class PathBuilder {

    public static Path startAt(float x, float y) {
        Path path = new Path();
        path.moveTo(x, y);
        return path;
    }
}
