// Stand-in for TedBottomPicker, which is not served: a bottom sheet with a title that lists the image
// files of the public Pictures folder (newest first, at most the preview count) and, if asked, a
// camera tile whose photo is saved as a new file there. Choosing calls the listener with the file's Uri.
package gun0912.tedbottompicker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class TedBottomPicker extends BottomSheetDialogFragment {
    private static final int REQUEST_CAMERA = 1;
    private static final int COLUMNS = 3;

    private OnImageSelectedListener listener;
    private int previewMaxCount = 20;
    private int title;
    private boolean cameraTile;

    public interface OnImageSelectedListener {
        void onImageSelected(Uri uri);
    }

    public static class Builder {
        private final TedBottomPicker picker = new TedBottomPicker();

        /**
         * The context is ignored here, whereas the library's builder keeps it.
         */
        public Builder(Context context) {
        }

        public Builder setOnImageSelectedListener(OnImageSelectedListener listener) {
            picker.listener = listener;
            return this;
        }

        public Builder setPreviewMaxCount(int previewMaxCount) {
            picker.previewMaxCount = previewMaxCount;
            return this;
        }

        public Builder setTitle(int stringRes) {
            picker.title = stringRes;
            return this;
        }

        public Builder showCameraTile(boolean show) {
            picker.cameraTile = show;
            return this;
        }

        public TedBottomPicker create() {
            return picker;
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "TedBottomPicker");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        final List<File> images = images();
        final int offset = cameraTile ? 1 : 0;
        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        TextView titleView = new TextView(context);
        if (title != 0) titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setPadding(size / 8, size / 8, size / 8, size / 8);
        GridView grid = new GridView(context);
        grid.setNumColumns(COLUMNS);
        ViewCompat.setNestedScrollingEnabled(grid, true);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return images.size() + offset;
            }

            @Override
            public Object getItem(int position) {
                return position < offset ? null : images.get(position - offset);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (position < offset) {
                    TextView camera = new TextView(parent.getContext());
                    camera.setText("Camera");
                    camera.setGravity(Gravity.CENTER);
                    camera.setTextColor(Color.WHITE);
                    camera.setBackgroundColor(Color.DKGRAY);
                    camera.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    return camera;
                }
                ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(TedBottomPicker.this).load(images.get(position - offset)).into(image);
                return image;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            if (position < offset) takePhoto();
            else select(images.get(position - offset));
        });
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleView);
        root.addView(grid);
        return root;
    }

    private static File picturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    private List<File> images() {
        // Only files lying directly in the public Pictures folder whose names end in one of these
        // extensions are listed, newest modification time first. The library instead queries the
        // MediaStore image table, which covers images in any folder, newest added first.
        File[] found = picturesDir().listFiles(file -> file.isFile()
                && file.getName().toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|webp|bmp)"));
        List<File> images = found == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(found));
        Collections.sort(images, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return images.subList(0, Math.min(previewMaxCount, images.size()));
    }

    private void takePhoto() {
        try {
            // No EXTRA_OUTPUT is passed, so camera apps hand back only a small thumbnail bitmap in
            // the result's "data" extra, and the saved JPEG has that low resolution. The library
            // instead has the camera write the full-size photo to a file it supplies.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
        } catch (ActivityNotFoundException | SecurityException e) {
            // No camera app, or the CAMERA permission the manifest declares is not granted.
            Toast.makeText(getContext(), "Camera not available", Toast.LENGTH_SHORT).show();
        }
    }

    /** The camera hands back its photo as a bitmap in "data"; it is saved as a new JPEG file. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap photo = data == null ? null : (Bitmap) data.getParcelableExtra("data");
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK || photo == null) return;
        File dir = picturesDir();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            Toast.makeText(getContext(), "Could not save the photo", Toast.LENGTH_SHORT).show();
            return;
        }
        select(file);
    }

    private void select(File file) {
        if (listener != null) listener.onImageSelected(Uri.fromFile(file));
        dismissAllowingStateLoss();
    }
}
