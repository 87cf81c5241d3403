/*
 * Compresses an image file to JPEG in two steps. evaluate reads the source's pixel size and EXIF
 * rotation, then derives a Factors from the file length and aspect-ratio bands: target dimensions,
 * a sample size and a target size in KB. output decodes the source with that sample size and turns
 * it upright. It then searches JPEG quality until the encoded size lands near the target and
 * writes the bytes to the destination. Factors is the only state passed between the steps, so
 * output relies on evaluate having run on the same source.
 */
package com.valtaro.foundation.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class LuBanFactory {
    /**
     * Returns true only once the bytes are written to dst. Checked exceptions, such as a failed
     * write, are printed and yield false. Runtime exceptions propagate after the finally block
     * closes the stream.
     */
    public boolean output(@NonNull File src, @NonNull File dst, Factors factor) {
        FileOutputStream fos = null;
        boolean ret = false;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.outWidth = factor.width;
            options.outHeight = factor.height;
            // The decoder shrinks each side by inSampleSize, and RGB_565 stores two bytes per
            // pixel.
            options.inSampleSize = factor.inSampleSize;
            Bitmap tagBitmap = BitmapFactory.decodeFile(src.getAbsolutePath(), options);
            if (factor.angle != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(factor.angle);
                // Rotation produces a new bitmap, so the unrotated one is recycled at once to free
                // its pixels before encoding.
                Bitmap tmp = Bitmap.createBitmap(tagBitmap, 0, 0, tagBitmap.getWidth(), tagBitmap.getHeight(), matrix, true);
                tagBitmap.recycle();
                tagBitmap = tmp;
            }

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // This seed is the raw in-memory size, not a JPEG size. The break below also needs a
            // non-empty stream, so at least one real JPEG encode always happens.
            long last = tagBitmap.getByteCount() / 1024;
            int quality = 100;
            Log.d("Luban", "output compress total = " + last + "，target=" + factor.size);
            // The accepted window runs from 5 KB under to 10 KB over the target, e.g. a 144 KB
            // target accepts 139 to 154 KB.
            long[] range = new long[]{factor.size - 5, factor.size + 10};
            int min = 0;
            int high = 0;
            // binary search for a JPEG quality whose output size falls into the target range
            do {
                if (last < range[0]) {
                    min = quality;
                } else {
                    if (last <= range[1] && stream.size() > 0) break;
                    high = quality;
                }
                // Trace with a 144 KB target: high=100 and min=0 give quality 50. If that encodes
                // to 120 KB, min becomes 50 and the next quality is 75. If 75 gives 150 KB, the
                // next pass breaks with that encode still in the stream.
                quality = (high - min) / 2 + min;
                stream.reset();
                tagBitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
                last = stream.toByteArray().length / 1024;
                Log.d("Luban", "output compress(" + quality + ") =" + last);
            } while (quality > min && quality < high);
            tagBitmap.recycle();


            // The stream still holds the last encode, because the loop breaks before the next
            // reset.
            fos = new FileOutputStream(dst);
            fos.write(stream.toByteArray());
            stream.reset();
            ret = true;
        } catch (RuntimeException ex) {
            throw ex;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtil.quietClose(fos);
        }
        return ret;

    }

    public Factors evaluate(@NonNull File src) {
        if (!src.exists()) throw new IllegalArgumentException("exception on checkFileExists");

        String path = src.getAbsolutePath();
        Factors factor = new Factors();
        factor.angle = getBitmapAngle(path);
        factor.size = src.length();

        // calculate the target width and target height
        int[] sizes = getBitmapSize(path);
        // an odd width rounds both sides up by one
        int thumbWidth = (sizes[0] & 1) != 0 ? sizes[0] + 1 : sizes[0];
        int thumbHeight = (sizes[0] & 1) != 0 ? sizes[1] + 1 : sizes[1];

        // short side and long side
        int width = thumbWidth > thumbHeight ? thumbHeight : thumbWidth;
        int height = thumbWidth > thumbHeight ? thumbWidth : thumbHeight;

        // Files of at most 512000 bytes keep their own dimensions, no subsampling, and their own
        // size in KB as the target.
        if (factor.size <= 512 * 1000) {
            factor.width = width;
            factor.height = height;
            factor.size = src.length() / 1024;
            factor.inSampleSize = 1;
            return factor;
        }

        // target size in KB, stays 0 where no target is computed
        factor.size = 0;

        // scale is the short side over the long side, so it is at most 1. The bands split at
        // 0.5625 (9:16) and 0.5 (1:2).
        double scale = ((double) width / height);

        // Example: a 3000x4000 image has scale 0.75 and height 4000, so it is halved to 1500x2000.
        // Its area of 3,000,000 over 2495² = 6,225,025 gives 300 × 0.48, a 144 KB target.
        if (scale <= 1 && scale > 0.5625) {
            if (height < 1664) {
                if (((src.length() / 1024)) >= 150) {
                    double area = width * height;
                    double baseArea = Math.pow(1664, 2);
                    factor.size = (long) (150 * (area / baseArea));
                    factor.size = factor.size < 60 ? 60 : factor.size;
                }
            } else if (height >= 1664 && height < 4990) {
                thumbWidth = width / 2;
                thumbHeight = height / 2;
                final double area = thumbWidth * thumbHeight;
                final double baseArea = Math.pow(2495, 2);
                factor.size = (long) (300 * (area / baseArea));
                factor.size = factor.size < 60 ? 60 : factor.size;
            } else if (height >= 4990 && height < 10240) {
                thumbWidth = width / 4;
                thumbHeight = height / 4;
                final double area = thumbWidth * thumbHeight;
                final double baseArea = Math.pow(2560, 2);
                factor.size = (long) (300 * (area / baseArea));
                factor.size = factor.size < 100 ? 100 : factor.size;
            } else {
                int multiple = height / 1280;
                multiple = multiple == 0 ? 1 : multiple;
                thumbWidth = width / multiple;
                thumbHeight = height / multiple;
                final double area = thumbWidth * thumbHeight;
                final double baseArea = Math.pow(2560, 2);
                factor.size = (long) (300 * (area / baseArea));
                factor.size = factor.size < 100 ? 100 : factor.size;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            if (height >= 1280 || ((src.length() / 1024)) >= 200) {
                int multiple = height / 1280;
                multiple = multiple == 0 ? 1 : multiple;
                thumbWidth = width / multiple;
                thumbHeight = height / multiple;
                final double area = thumbWidth * thumbHeight;
                final double baseArea = 3686400;
                factor.size = (long) (400 * (area / baseArea));
                factor.size = factor.size < 100 ? 100 : factor.size;
            }
        } else {
            // Example: 1000x3000 has scale 1/3, so 1280/scale = 3840 and multiple =
            // ceil(3000/3840) = 1. The target is 500 × 3,000,000 / 4,915,200, about 305 KB.
            final int multiple = (int) Math.ceil(height / (1280.0 / scale));
            thumbWidth = width / multiple;
            thumbHeight = height / multiple;
            final double area = thumbWidth * thumbHeight;
            final double baseArea = (1280.0 / scale) * 1280;
            factor.size = (long) (500 * (area / baseArea));
            factor.size = factor.size < 100 ? 100 : factor.size;
        }

        // The doubling loop picks a power of two, but the ceiling ratios below replace it whenever
        // either side ratio exceeds 1.
        int inSize = 1;
        if (sizes[1] > thumbHeight || sizes[0] > thumbWidth) {
            final int halfHeight = sizes[1] / 2;
            final int halfWidth = sizes[0] / 2;
            while (halfHeight / inSize > thumbWidth && halfWidth / inSize > thumbWidth) {
                inSize *= 2;
            }
        }
        //裁剪缩放
        int scaleHeight = (int) Math.ceil(sizes[1]/(float)thumbHeight);
        int scaleWidth = (int) Math.ceil(sizes[0]/(float)thumbWidth);

        // Example: a portrait 3000x4000 source with a 1500x2000 thumb gives ceil(4000/2000) = 2
        // and ceil(3000/1500) = 2, so inSampleSize is 2. sizes keeps the file's orientation, while
        // thumb width and height follow the short and long sides.
        if(scaleHeight > 1 || scaleWidth > 1 ){
            inSize = scaleWidth > scaleHeight ? scaleWidth : scaleHeight;
        }
        factor.width = thumbWidth;
        factor.height = thumbHeight;
        factor.inSampleSize = inSize;
        return factor;
    }


    /**
     * inJustDecodeBounds reads only the header, so no pixel memory is allocated.
     */
    public int[] getBitmapSize(@NonNull String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Only the three plain rotations map to degrees. Mirrored or transposed orientations and EXIF
     * read failures all give 0.
     */
    public int getBitmapAngle(String path) {
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * size is the target JPEG size in KB that output searches toward, and angle is the clockwise
     * rotation in degrees.
     */
    public static final class Factors {
        public int angle;
        public int width;
        public int height;
        public long size;
        public int inSampleSize;
    }

}
