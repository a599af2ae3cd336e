// Stand-in for uCrop's crop screen, com.yalantis.ucrop.UCropActivity (the served uCrop needs the old
// support library, which no registry serves). It shows the picture with the area of the asked
// aspect ratio (centred) marked, in the colours and frame of UCrop.Options; 确定 writes that area
// of the picture to the destination and answers RESULT_OK with its Uri; a picture that cannot be
// read or written answers UCrop.RESULT_ERROR with the error.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    private Bitmap picture;
    private Rect area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        int toolbar = extras.getInt(UCrop.Options.TOOLBAR_COLOR, Color.DKGRAY);
        getWindow().setStatusBarColor(extras.getInt(UCrop.Options.STATUS_BAR_COLOR, toolbar));
        int words = Color.luminance(toolbar) > 0.5f ? Color.BLACK : Color.WHITE;
        float dp = getResources().getDisplayMetrics().density;

        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(toolbar);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = text("剪裁", words, dp);
        bar.addView(title, new LinearLayout.LayoutParams(0, (int) (48 * dp), 1));
        TextView ok = text("确定", words, dp);
        ok.setOnClickListener(v -> crop());
        bar.addView(ok, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int) (48 * dp)));

        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        screen.addView(bar);
        FrameLayout stage = new FrameLayout(this);
        stage.setBackgroundColor(Color.BLACK);
        stage.addView(new CropView(this, extras));
        screen.addView(stage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(screen);

        try {
            // The whole picture is decoded at full size on the main thread here, while uCrop
            // decodes it in a background task and scales it down to a maximum bitmap size.
            picture = read(extras.getParcelable(UCrop.EXTRA_INPUT_URI));
            // The crop area is fixed once, centred at the asked ratio. The user cannot move, zoom
            // or rotate the picture, all of which uCrop's screen allows.
            area = area(picture.getWidth(), picture.getHeight(),
                    extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 1), extras.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 1));
        } catch (IOException e) {
            fail(e);
        }
    }

    private TextView text(String word, int color, float dp) {
        TextView view = new TextView(this);
        view.setText(word);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding((int) (16 * dp), 0, (int) (16 * dp), 0);
        return view;
    }

    private Bitmap read(Uri source) throws IOException {
        if (source == null) {
            throw new FileNotFoundException("no picture to crop");
        }
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("not a picture: " + source);
            }
            return bitmap;
        }
    }

    /** The largest centred area of ratio x:y within a width x height picture. */
    static Rect area(int width, int height, float x, float y) {
        int w = width;
        int h = Math.round(width * y / x);
        if (h > height) {
            h = height;
            w = Math.min(width, Math.round(height * x / y));
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    private void crop() {
        Uri destination = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The cut is made and written on the main thread, while uCrop runs its crop in a
        // background task.
        Bitmap cut = Bitmap.createBitmap(picture, area.left, area.top, area.width(), area.height());
        // A file Uri is written as the file it names (as the resolver reads one), others through the resolver.
        try (OutputStream out = ContentResolver.SCHEME_FILE.equals(destination.getScheme())
                ? new FileOutputStream(destination.getPath()) : getContentResolver().openOutputStream(destination)) {
            if (out == null || !cut.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                throw new IOException("could not write " + destination);
            }
        } catch (IOException e) {
            fail(e);
            return;
        }
        // Only the output Uri is returned, while uCrop's result also carries the cropped image's
        // width, height and offsets and the crop's aspect ratio.
        setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        finish();
    }

    private void fail(Throwable error) {
        setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, error));
        finish();
    }

    /** The picture fitted to the view, the crop area marked on it. */
    private class CropView extends View {
        private final Paint dim = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint frame = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint grid = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean showFrame;
        private final boolean showGrid;
        private final boolean circle;
        private final int rows;
        private final int columns;

        CropView(Context context, Bundle options) {
            super(context);
            dim.setColor(options.getInt(UCrop.Options.DIMMED_LAYER_COLOR, 0x8c000000));
            frame.setStyle(Paint.Style.STROKE);
            frame.setColor(options.getInt(UCrop.Options.CROP_FRAME_COLOR, Color.WHITE));
            frame.setStrokeWidth(options.getInt(UCrop.Options.CROP_FRAME_STROKE_WIDTH, 2));
            grid.setColor(options.getInt(UCrop.Options.CROP_GRID_COLOR, Color.WHITE));
            grid.setStrokeWidth(options.getInt(UCrop.Options.CROP_GRID_STROKE_WIDTH, 1));
            showFrame = options.getBoolean(UCrop.Options.SHOW_CROP_FRAME, true);
            showGrid = options.getBoolean(UCrop.Options.SHOW_CROP_GRID, false);
            circle = options.getBoolean(UCrop.Options.CIRCLE_DIMMED_LAYER, false);
            rows = options.getInt(UCrop.Options.CROP_GRID_ROW_COUNT, 2);
            columns = options.getInt(UCrop.Options.CROP_GRID_COLUMN_COUNT, 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (picture == null || area == null) {
                return;
            }
            float scale = Math.min(getWidth() / (float) picture.getWidth(), getHeight() / (float) picture.getHeight());
            float left = (getWidth() - picture.getWidth() * scale) / 2;
            float top = (getHeight() - picture.getHeight() * scale) / 2;
            RectF shown = new RectF(left, top, left + picture.getWidth() * scale, top + picture.getHeight() * scale);
            canvas.drawBitmap(picture, null, shown, null);
            RectF marked = new RectF(left + area.left * scale, top + area.top * scale,
                    left + area.right * scale, top + area.bottom * scale);
            Path outside = new Path();
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (circle) {
                outside.addOval(marked, Path.Direction.CW);
            } else {
                outside.addRect(marked, Path.Direction.CW);
            }
            canvas.drawPath(outside, dim);
            if (showGrid) {
                for (int i = 1; i < columns; i++) {
                    float x = marked.left + marked.width() * i / columns;
                    canvas.drawLine(x, marked.top, x, marked.bottom, grid);
                }
                for (int i = 1; i < rows; i++) {
                    float y = marked.top + marked.height() * i / rows;
                    canvas.drawLine(marked.left, y, marked.right, y, grid);
                }
            }
            if (showFrame) {
                canvas.drawRect(marked, frame);
            }
        }
    }
}
