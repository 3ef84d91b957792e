package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Stand-in for the PhotoEditor library's editor (ja.burhanrashid52.photoeditor, not served). Texts
 * and images are views laid over the picture in its frame, brush strokes are drawn on a view over
 * it, and saveAsFile draws the whole frame into a PNG file.
 */
public class PhotoEditor {

    // the frame holding the picture; everything added goes on top of it
    public final FrameLayout frame;
    public final BrushView brushView;
    public OnPhotoEditorListener listener;

    public PhotoEditor(FrameLayout frame) {
        this.frame = frame;
        brushView = new BrushView(frame.getContext());
        frame.addView(brushView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // a tap on the text reports it to the listener for editing
    public void addText(String text, int colorCode) {
        TextView textView = new TextView(frame.getContext());
        textView.setText(text);
        textView.setTextColor(colorCode);
        textView.setTextSize(28);
        textView.setOnClickListener(new TextClickListener(this));
        frame.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    // view is a text added by addText
    public void editText(View view, String text, int colorCode) {
        ((TextView) view).setText(text);
        ((TextView) view).setTextColor(colorCode);
    }

    // emoji and stickers
    public void addImage(Bitmap bitmap) {
        ImageView imageView = new ImageView(frame.getContext());
        imageView.setImageBitmap(bitmap);
        frame.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushView.drawingMode = brushDrawingMode;
    }

    public void setBrushColor(int color) {
        brushView.color = color;
    }

    // opacity in percent
    public void setOpacity(int opacity) {
        brushView.opacity = opacity * 255 / 100;
    }

    public void setBrushSize(float size) {
        brushView.size = size;
    }

    public void saveAsFile(File file) throws IOException {
        if (frame.getWidth() == 0) {
            // never laid out (not shown): lay the frame out at the picture's own size
            frame.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            frame.layout(0, 0, frame.getMeasuredWidth(), frame.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new Canvas(bitmap));
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    public interface OnPhotoEditorListener {
        void onEditTextChangeListener(View rootView, String text, int colorCode);
    }

    public static class TextClickListener implements View.OnClickListener {
        public final PhotoEditor editor;

        public TextClickListener(PhotoEditor editor) {
            this.editor = editor;
        }

        @Override
        public void onClick(View v) {
            if (editor.listener != null) {
                editor.listener.onEditTextChangeListener(v, ((TextView) v).getText().toString(), ((TextView) v).getCurrentTextColor());
            }
        }
    }

    /**
     * Records a stroke per touch while drawingMode is on, each with the colour, opacity and size
     * set when it began. With drawingMode off it takes no touches.
     */
    public static class BrushView extends View {
        public boolean drawingMode;
        public int color = Color.BLACK;
        public int opacity = 255;
        public float size = 25;
        public final ArrayList<Path> paths = new ArrayList<>();
        public final ArrayList<Paint> paints = new ArrayList<>();

        public BrushView(Context context) {
            super(context);
        }

        // covers the picture, the frame's first child (measured before this view)
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            View picture = ((ViewGroup) getParent()).getChildAt(0);
            setMeasuredDimension(picture.getMeasuredWidth(), picture.getMeasuredHeight());
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!drawingMode) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                paint.setColor(color);
                paint.setAlpha(opacity);
                paint.setStrokeWidth(size);
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                paints.add(paint);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            for (int i = 0; i < paths.size(); i++) {
                canvas.drawPath(paths.get(i), paints.get(i));
            }
        }
    }
}
