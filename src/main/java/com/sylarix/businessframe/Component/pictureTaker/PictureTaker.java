/*
 * Starts the camera or the gallery for a result. handleActivityResult then reads the returned
 * image, rotates it by its EXIF orientation, optionally cuts a centred square, shrinks it to
 * maxWidth/maxSize and rewrites it as JPEG in a folder under the app's external files or cache
 * directory. The hosting activity must pass onActivityResult to the same PictureTaker, because the
 * full camera picture is read back from the captureFile set by takePicture. A failed start and the
 * end of every handled result go through deliver, which calls the listener with the bitmap or
 * null. pictureUri holds the file of the last successful processing and is cleared on a null
 * result.
 */
package com.sylarix.businessframe.Component.pictureTaker;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照或从相册选图：处理后(纠正方向、限制尺寸、可选裁成正方形)保存到指定目录，
 * 通过 OnTakePictureListener 回调图片，未取得图片时回调 null
 */
public class PictureTaker {

    /**
     * handleActivityResult ignores every other request code, so these two must not clash with the
     * hosting activity's own codes.
     */
    public static final int REQUEST_TAKE_PICTURE = 0x7A01;
    public static final int REQUEST_PICK_PICTURE = 0x7A02;

    /**
     * 拍照输出文件的 FileProvider(与版本更新安装包、多图分享共用)：authority 为 包名 + 该后缀
     */
    public static final String FILE_PROVIDER_SUFFIX = ".updateProvider";

    /**
     * Quality (0–100) for every JPEG written by save.
     */
    private static final int JPEG_QUALITY = 90;

    private final Activity activity;
    private final File dir;
    /**
     * Any value of 0 or less means no limit, as both limit() and scale() test for > 0.
     */
    private int maxWidth = -1;
    private int maxSize = -1;
    private boolean crop;
    private OnTakePictureListener listener;
    /**
     * Replaced on each takePicture; readCapture looks at it before the thumbnail in the result
     * data.
     */
    private File captureFile;   // 相机写入的原图
    private Uri pictureUri;     // 最近一次处理后的图片

    /**
     * @param activity 发起拍照/选图并接收结果的页面
     * @param dirName  图片保存目录，位于应用的外部文件目录(不可用时为缓存目录)下，如 "/LDY"
     */
    public PictureTaker(Activity activity, String dirName) {
        this.activity = activity;
        File base = activity.getExternalFilesDir(null);
        if (base == null) {
            base = activity.getCacheDir();
        }
        // new File(parent, child) resolves a child with a leading slash, such as "/LDY", under
        // base. A null dirName puts the files directly in base.
        this.dir = new File(base, dirName == null ? "" : dirName);
    }

    /**
     * 图片最大宽度(px)，-1 不限制
     */
    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    /**
     * 图片最长边(px)，-1 不限制
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * 是否裁成居中的正方形(如头像)
     */
    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setOnTakePictureListener(OnTakePictureListener listener) {
        this.listener = listener;
    }

    /**
     * 最近一次取得的图片文件地址，没有时为 null
     */
    public Uri getPictureUri() {
        return pictureUri;
    }

    /**
     * 打开相机拍照
     */
    public void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureFile = newFile("capture_");
        Uri output = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                output = FileProvider.getUriForFile(activity, activity.getPackageName() + FILE_PROVIDER_SUFFIX, captureFile);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                output = Uri.fromFile(captureFile);
            }
        } catch (Exception e) {
            // 没有可用的 FileProvider 时相机只返回缩略图
            e.printStackTrace();
        }
        // Without EXTRA_OUTPUT the camera returns only a thumbnail in the "data" extra, which
        // readCapture handles.
        if (output != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        }
        start(intent, REQUEST_TAKE_PICTURE);
    }

    /**
     * 从相册选择图片
     */
    public void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_PICK_PICTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            // The request code chooses the word shown in the toast. deliver(null) then tells the
            // listener that no picture came.
            Toast.makeText(activity, "无法打开" + (requestCode == REQUEST_TAKE_PICTURE ? "相机" : "相册"), Toast.LENGTH_SHORT).show();
            deliver(null);
        }
    }

    /**
     * 在页面的 onActivityResult 中调用；非拍照/选图的请求码直接忽略
     */
    public void handleActivityResult(Intent data, int requestCode) {
        // Returns without calling deliver, so the listener hears nothing for foreign request
        // codes.
        if (requestCode != REQUEST_TAKE_PICTURE && requestCode != REQUEST_PICK_PICTURE) {
            return;
        }
        Bitmap bitmap = null;
        try {
            if (requestCode == REQUEST_TAKE_PICTURE) {
                // For the camera, the intent data is only used when captureFile is missing or
                // empty.
                bitmap = readCapture(data);
            } else if (data != null && data.getData() != null) {
                // The picked content is copied into a "pick_" file so that process can decode it,
                // read its EXIF and overwrite a local copy instead of the gallery's original.
                File file = newFile("pick_");
                copy(data.getData(), file);
                bitmap = process(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        deliver(bitmap);
    }

    private Bitmap readCapture(Intent data) throws Exception {
        // The length check skips a file that exists but was never written.
        if (captureFile != null && captureFile.exists() && captureFile.length() > 0) {
            return process(captureFile);
        }
        // 未指定输出文件时相机在 "data" 中返回缩略图
        if (data != null && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // The thumbnail is saved to its own file first, so it takes the same file-based path
            // through process as a full picture.
            File file = newFile("capture_");
            save((Bitmap) data.getExtras().get("data"), file);
            return process(file);
        }
        return null;
    }

    private void deliver(Bitmap bitmap) {
        // On success pictureUri keeps the value process set. After a failed attempt, getPictureUri
        // returns null rather than an older file.
        if (bitmap == null) {
            pictureUri = null;
        }
        if (listener != null) {
            listener.onPictureTaked(bitmap);
        }
    }

    /**
     * 读取图片，纠正方向、裁剪、缩放后写回同一文件
     */
    private Bitmap process(File file) throws Exception {
        // A bounds-only decode reads the size without pixels, so a power-of-two inSampleSize can
        // be chosen before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int limit = limit();
        int sample = 1;
        if (limit > 0) {
            // 裁剪时以短边为准，保证裁剪后仍不小于限制尺寸
            int side = crop ? Math.min(options.outWidth, options.outHeight) : Math.max(options.outWidth, options.outHeight);
            while (side / (sample * 2) >= limit) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // decodeFile gives null for content it cannot read as an image, and that null becomes the
        // delivered result.
        if (bitmap == null) {
            return null;
        }
        // EXIF is read before save overwrites the file. Bitmap.compress writes no orientation tag,
        // so the rotation has to be applied to the pixels here.
        bitmap = rotate(bitmap, readDegree(file));
        if (crop) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Centred offsets, e.g. 2000×1500 gives side 1500 at x 250, y 0.
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        bitmap = scale(bitmap);
        save(bitmap, file);
        pictureUri = Uri.fromFile(file);
        return bitmap;
    }

    private int limit() {
        // With both limits set, sampling stops at the smaller one, so neither is undershot before
        // scale. With one limit set, max picks it, e.g. (-1, 1200) gives 1200; with neither set,
        // the result is -1 and sampling is skipped.
        if (maxWidth > 0 && maxSize > 0) return Math.min(maxWidth, maxSize);
        return Math.max(maxWidth, maxSize);
    }

    /**
     * Takes the strongest shrink either limit asks for and never enlarges. Example: 2000×1500 with
     * maxWidth 800 and maxSize 1000 gives ratios 0.4 and 0.5; 0.4 is used, so the result is
     * 800×600.
     */
    private Bitmap scale(Bitmap bitmap) {
        float ratio = 1f;
        if (maxWidth > 0 && bitmap.getWidth() > maxWidth) {
            ratio = Math.min(ratio, maxWidth / (float) bitmap.getWidth());
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longest > maxSize) {
            ratio = Math.min(ratio, maxSize / (float) longest);
        }
        if (ratio >= 1f) {
            return bitmap;
        }
        // Math.max(1, …) keeps a very thin image from rounding to 0, which createScaledBitmap
        // rejects.
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * Only the three plain rotations are mapped. Mirrored orientations, a missing tag or an
     * unreadable file give 0.
     */
    private static int readDegree(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degree) {
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // A 90 or 270 degree turn swaps width and height. filter true smooths the result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private File newFile(String prefix) {
        dir.mkdirs();
        // mkdirs' result is not checked. If the folder cannot be made, the later FileOutputStream
        // fails and the caller turns that into a null picture.
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }

    private void copy(Uri uri, File file) throws Exception {
        InputStream in = activity.getContentResolver().openInputStream(uri);
        // openInputStream may return null. The exception thrown here reaches
        // handleActivityResult's catch.
        if (in == null) {
            throw new IllegalStateException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * Overwrites the whole file, so after process the original bytes are gone.
     */
    private static void save(Bitmap bitmap, File file) throws Exception {
        OutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            out.close();
        }
    }

    /**
     * 取图结果回调
     */
    public interface OnTakePictureListener {
        /**
         * @param bitmap 处理后的图片；取消或失败时为 null
         */
        void onPictureTaked(Bitmap bitmap);
    }
}
