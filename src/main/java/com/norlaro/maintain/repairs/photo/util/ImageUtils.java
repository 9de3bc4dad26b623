/*
 * Shrinks a photo to fit a target box, turns it upright by its EXIF orientation and writes it as a
 * JPEG. compressImage first calls decodeScaledBitmap. That method reads only the image bounds,
 * uses computeTargetSize to fit them into the box, and lets computeSampleSize pick a power-of-two
 * subsample for the real decode. A final exact rescale follows only when needed. The result is
 * then rotated by readExifRotation's angle and compressed to the target path.
 */
package com.norlaro.maintain.repairs.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图像大小压缩
 */
public class ImageUtils {

    public static final String TAG = ImageUtils.class.getSimpleName();

    /**
     * 图片大小计算
     */
    private static int computeTargetSize(int size1, int size2, int value, int total) {
        // Arguments are (this axis's target, other axis's target, this axis's image size, other
        // axis's image size). A zero target means that axis is free. If both are free, the image
        // size is kept.
        if (size1 == 0 && size2 == 0) {
            return value;
        } else if (size1 == 0) {
            return (int) ((double) size2 / (double) total * value);
        } else if (size2 == 0) {
            return size1;
        } else {
            // Here total / value is the image's other-axis to this-axis ratio. Example: a
            // 4000x3000 image in a 1000x1000 box gives width 1000. For the height call, the ratio
            // is 4000/3000, and 1000 × 1.33 exceeds 1000, so the height is 1000 / 1.33 = 750.
            double ratio = (double) total / (double) value;
            if (size1 * ratio > size2) {
                return (int) (size2 / ratio);
            }
            return size1;
        }
    }

    public static int readExifRotation(String filePath) {
        int rotation = 0;
        try {
            ExifInterface exifInt = new ExifInterface(filePath);
            switch (exifInt.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_NORMAL:
                    rotation = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                // Flipped and transposed orientations fall through here and count as no rotation,
                // the same as a missing tag or an IOException.
                default:
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotation;
    }

    public static Bitmap rotateBitmap(int rotation, Bitmap origiBitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(origiBitmap, 0, 0, origiBitmap.getWidth(), origiBitmap.getHeight(), matrix, true);
    }


    /**
     * 图片压缩
     *
     * @param photoPath  图片路径
     * @param targetWidth  目标宽
     * @param targetHeight  目标高
     * @return
     */
    private static Bitmap decodeScaledBitmap(String photoPath, int targetWidth, int targetHeight) {
        BitmapFactory.Options initOpts = new BitmapFactory.Options();
        initOpts.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // decoded.
        BitmapFactory.decodeFile(photoPath, initOpts);
        int imgWidth = initOpts.outWidth;
        int imgHeight = initOpts.outHeight;
        int scaledWidth = computeTargetSize(targetWidth, targetHeight, imgWidth, imgHeight);
        int scaledHeight = computeTargetSize(targetHeight, targetWidth, imgHeight, imgWidth);
        initOpts.inJustDecodeBounds = false;
        initOpts.inSampleSize = computeSampleSize(imgWidth, imgHeight, scaledWidth, scaledHeight);

        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, initOpts);
        // The power-of-two sample can leave the bitmap larger than the target, for example sample
        // 2 when the ratio is 3. When that happens it is rescaled exactly. A target larger than
        // the image never enlarges it.
        if (bitmap != null && (bitmap.getWidth() > scaledWidth || bitmap.getHeight() > scaledHeight)) {
            Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
            bitmap.recycle();
            bitmap = newBitmap;
        }
        return bitmap;
    }


    /**
     * 压缩图片分辨率，按EXIF方向旋转后保存为JPEG
     *
     * @param photoPath  图片路径
     * @param targettPath 压缩路径
     * @param scaleWidth  图片的宽度
     * @param scaleHeight 图片的高度
     * @param quality     图片质量（0~100)
     * @throws FileNotFoundException
     */
    public static void compressImage(String photoPath, String targettPath, int scaleWidth, int scaleHeight, int quality) throws FileNotFoundException {

        Bitmap bitmap = decodeScaledBitmap(photoPath, scaleWidth, scaleHeight);
        if (bitmap == null) {
            // decodeFile yields null for unreadable or non-image files, and that case is reported
            // as a missing file.
            throw new FileNotFoundException(photoPath);
        }
        // The rotation is applied after scaling. At 90° or 270° the saved width and height are
        // therefore the swapped target dimensions.
        int rotation = readExifRotation(photoPath);
        bitmap = rotateBitmap(rotation, bitmap);

        FileOutputStream out = new FileOutputStream(targettPath);
        try {
            // A mutable ARGB_8888 copy is compressed. The quality value passed to compress runs
            // from 0 to 100.
            bitmap.copy(Bitmap.Config.ARGB_8888, true).compress(Bitmap.CompressFormat.JPEG, quality, out);
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 计算不超过缩放比例的最大2的幂采样率
     */
    private static int computeSampleSize(int width, int height, int targetW, int targetH) {
        double widthRatio = (double) width / (double) targetW;
        double heightRatio = (double) height / (double) targetH;
        // Takes the smaller axis ratio, so neither axis is subsampled below its target. Example:
        // 4000x3000 to 1000x750 gives ratios of 4 and 4, and the doubling loop stops at 4.
        double inSampleSize = Math.min(widthRatio, heightRatio);

        float n = 1.0f;
        while (n * 2 <= inSampleSize) {
            n *= 2;
        }

        return (int) n;
    }

}
