package app.anim;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import app.graphics.PathBuilder;

/**
 * Draws three lines whose ends slide along paired paths; progress runs each end along its first
 * path, then its second.
 */
public class MorphingIconDrawable extends Drawable {
    public final float halfStroke;
    public final float[] startPoint = new float[]{0, 0};
    public final float[] endPoint = new float[]{0, 0};
    public float deltaX;
    public float deltaY;
    public float segmentLength;
    public float shrinkFraction;
    public float strokeFraction;

    public float progress;

    // Enables optional flattening of the line ends.
    public final boolean flattened = false;
    public boolean mirrored = false;

    public final Paint paint;
    public final Rect bounds;
    public MorphLayer layerTopUpper, layerMiddle, layerBottomLower;

    public MorphingIconDrawable(Resources resources) {
        float density = resources.getDisplayMetrics().density;
        // 2 dp stroke; at density 3 that is 6 px, so halfStroke is 3 px.
        float strokeWidth = 2 * density;
        halfStroke = strokeWidth / 2f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.SUBPIXEL_TEXT_FLAG);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setColor(Color.BLACK);
        /** Changes this drawing style to stroke instead of fill/stroke. */
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);

        /** Update the bounds of this drawable to fit nicely within the provided {@link Resources}. */
        int dimen = (int) (23.5f * density);
        bounds = new Rect(0, 0, dimen, dimen);

        /**
         * Set the current drawing layers.
         * Each {@code bezierStart1} and {@code bezierEnd1} is
         * {@code scaled} by density.
         */
        Path bezierStart1 =
                PathBuilder.startAt(5.042f, 20f);
        // The relative end lands at (60.532, 17.235), where bezierEnd1 starts, so the moving point
        // stays continuous at fraction 0.5.
        bezierStart1.rCubicTo(8.125f, -16.317f, 39.753f, -27.851f, 55.49f, -2.765f);
        Path bezierEnd1 = PathBuilder.startAt(60.531f, 17.235f);
        bezierEnd1.rCubicTo(11.301f, 18.015f, -3.699f, 46.083f, -23.725f, 43.456f);


        // Coordinates are authored at density 3; scalePath maps them to this device.
        scalePath(bezierStart1, density);
        scalePath(bezierEnd1, density);

        PathMeasurePair topUpper =
                new PathMeasurePair(bezierStart1, bezierEnd1);

        Path bezierStart2 =
                PathBuilder.startAt(64.959f, 20f);
        bezierStart2.rCubicTo(4.457f, 16.75f, 1.512f, 37.982f, -22.557f, 42.699f);
        Path bezierEnd2 = PathBuilder.startAt(42.402f, 62.699f);
        bezierEnd2.cubicTo(18.333f, 67.418f, 8.807f, 45.646f, 8.807f, 32.823f);

        scalePath(bezierStart2, density);
        scalePath(bezierEnd2, density);

        // At progress 0 each layer spans x 5.042 to 64.959 at y 20, 35 or 50, before scaling.
        layerTopUpper = new MorphLayer(topUpper,  new PathMeasurePair(bezierStart2, bezierEnd2));

        Path bezierStart3 = PathBuilder.startAt(5.042f, 35f);
        bezierStart3.cubicTo(5.042f, 20.333f, 18.625f, 6.791f, 35f, 6.791f);
        Path bezierEnd3 = PathBuilder.startAt(35f, 6.791f);
        bezierEnd3.rCubicTo(16.083f, 0f, 26.853f, 16.702f, 26.853f, 28.209f);

        scalePath(bezierStart3, density);
        scalePath(bezierEnd3, density);
        PathMeasurePair middle =
                new PathMeasurePair(bezierStart3, bezierEnd3);

        Path bezierStart4 = PathBuilder.startAt(64.959f, 35f);
        bezierStart4.rCubicTo(0f, 10.926f, -8.709f, 26.416f, -29.958f, 26.416f);
        Path bezierEnd4 = PathBuilder.startAt(35f, 61.416f);
        bezierEnd4.rCubicTo(-7.5f, 0f, -23.946f, -8.211f, -23.946f, -26.416f);

        scalePath(bezierStart4, density);
        scalePath(bezierEnd4, density);
        layerMiddle = new MorphLayer(middle, new PathMeasurePair(bezierStart4, bezierEnd4));

        Path bezierStart5 = PathBuilder.startAt(5.042f, 50f);
        bezierStart5.cubicTo(2.5f, 43.312f, 0.013f, 26.546f, 9.475f, 17.346f);
        Path bezierEnd5 = PathBuilder.startAt(9.475f, 17.346f);
        bezierEnd5.rCubicTo(9.462f, -9.2f, 24.188f, -10.353f, 27.326f, -8.245f);

        scalePath(bezierStart5, density);
        scalePath(bezierEnd5, density);

        PathMeasurePair pathMeasurePair5 =
                new PathMeasurePair(bezierStart5, bezierEnd5);


        Path bezierStart6 = PathBuilder.startAt(64.959f, 50f);
        bezierStart6.rCubicTo(-7.021f, 10.08f, -20.584f, 19.699f, -37.361f, 12.74f);

        Path bezierEnd6 = PathBuilder.startAt(27.598f, 62.699f);
        bezierEnd6.rCubicTo(-15.723f, -6.521f, -18.8f, -23.543f, -18.8f, -25.642f);

        scalePath(bezierStart6, density);
        scalePath(bezierEnd6, density);

        layerBottomLower = new MorphLayer(pathMeasurePair5, new PathMeasurePair(bezierStart6, bezierEnd6));
    }

    public static void scalePath(Path path, float density) {
        // Density 3 needs no transform; at density 1.5 the scale is 0.5.
        if (density != 3f) {
            Matrix scane = new Matrix();

            float scale = density / 3f;
            scane.setScale(scale, scale, 0, 0);
            path.transform(scane);
        }
    }

    /**
     * Set the current progress.
     */
    public void setProgress(float progress) {
        // Out-of-range values are not clamped: 1.2 and -0.1 both reset to 0.
        this.progress = progress > 1 || progress < 0 ? 0f : progress;

        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // save and restore are both guarded by this flag, so mirrored must not change while
        // drawing.
        if (mirrored) {
            // Flip vertically around the center.
            canvas.save();
            // The pivot uses integer halves of bounds, e.g. 35 for a 70 px icon.
            canvas.scale(1.f, -1.f, bounds.width() / 2, bounds.height() / 2);
        }

        // Layers share the startPoint and endPoint arrays, so each must finish drawing before the
        // next starts.
        layerTopUpper.drawLayer(canvas);
        layerMiddle.drawLayer(canvas);
        layerBottomLower.drawLayer(canvas);

        if (mirrored) {
            canvas.restore();
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return bounds.width();
    }

    @Override
    public int getIntrinsicHeight() {
        return bounds.height();
    }

    @Override
    @SuppressLint("WrongConstant")
    public int getOpacity() {
        // Only thin lines are drawn, so the bounds are mostly transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and filter reach all three lines through the one shared paint.
        paint.setAlpha(alpha);

        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);

        invalidateSelf();
    }

    /**
     * A helper class for computing and retrieving the points on two corresponding {@code PathMeasures.}
     */
    static class PathMeasurePair {
        public final PathMeasure firstMeasure;
        public final PathMeasure secondMeasure;
        public final float firstLength;
        public final float secondLength;

        /** Construct a new {@code PathMeasurePair} and store the lengths of both paths.
         *
         * @param firstPath the path used for the first half of the progress
         * @param secondPath the path used for the second half of the progress
         */
        public PathMeasurePair(Path firstPath, Path secondPath) {
            // Paths are measured open; forceClosed false adds no closing segment to the length.
            firstMeasure = new PathMeasure(firstPath, false);
            secondMeasure = new PathMeasure(secondPath, false);
            firstLength = firstMeasure.getLength();
            secondLength = secondMeasure.getLength();
        }

        /**
        * Set point to {@code [x, y]} for a point at {@code fraction} traveling along the specified PathMeasure.
        * On fractions that fall below .5f the point falls on the first measure and above .5f it falls on the second.
        *
        * @param fraction The distance to travel along the current {@code Path's measurement.}
        * @param point An array receiving the target {@code x, y} coordinates.
        */
        public void getPointAt(float fraction, float[] point) {
            // Fraction 0.25 maps to half of firstLength, 0.75 to half of secondLength; exactly 0.5
            // uses the first path's end.
            if (fraction <= 0.5f) {
                // Each half of the fraction range covers the whole length of one measure.
                firstMeasure.getPosTan(2 * firstLength * fraction, point, null);
            } else {
                secondMeasure.getPosTan(2 * secondLength * (fraction - 0.5f), point, null);
            }
        }
    }

    /**
     * Represents a single line of the icon
     */
    class MorphLayer {
        /**
         * Inner class because drawing reads the drawable's progress, paint and shared point
         * arrays.
         */
        public final PathMeasurePair firstSegment;
        public final PathMeasurePair secondSegment;

        public MorphLayer(PathMeasurePair firstSegment, PathMeasurePair secondSegment) {
            this.firstSegment = firstSegment;
            this.secondSegment = secondSegment;
        }

        /**
         * Draws the line between the points of both segments at the current progress.
         * @param canvas The canvas to draw the line on.
         */
        public void drawLayer(Canvas canvas) {
            firstSegment.getPointAt(progress, startPoint);
            secondSegment.getPointAt(progress, endPoint);

            if (flattened) {
                deltaX = endPoint[0] - startPoint[0];
                deltaY = endPoint[1] - startPoint[1];
                segmentLength = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                shrinkFraction = (segmentLength - halfStroke) / segmentLength;
                strokeFraction = halfStroke / segmentLength;

                // Pull start and end inwards by half of one stroke each.
                startPoint[0] = endPoint[0] - deltaX * shrinkFraction;
                startPoint[1] = endPoint[1] - deltaY * shrinkFraction;
                endPoint[0] = endPoint[0] - deltaX * strokeFraction;
                endPoint[1] = endPoint[1] - deltaY * strokeFraction;
            }

            canvas.drawLine(startPoint[0], startPoint[1], endPoint[0], endPoint[1], paint);
        }
    }
}
