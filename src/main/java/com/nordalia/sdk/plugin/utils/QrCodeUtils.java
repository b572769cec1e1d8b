/*
 * Encodes text as a square QR code bitmap with ZXing's QRCodeWriter. The bit matrix is copied into
 * black and white ARGB pixels, and a logo is optionally drawn over the centre.
 */
package com.nordalia.sdk.plugin.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lordalia.pay.realize.LOG;

import java.util.EnumMap;
import java.util.Map;

public class QrCodeUtils {

    private static final int SIZE = 400;

    /**
     * A 400x400 QR code, black on white, with the logo drawn in the middle at a fifth of the size
     * (error correction H keeps it readable). Null on empty content or an encoding error.
     */
    public static Bitmap createQRCodeWithLogo(String content, Bitmap logo) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of one module keeps the quiet zone narrow, so more of the 400 pixels go to the
        // code itself.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        } catch (WriterException e) {
            LOG.e("QrCodeUtils", "encode failed: " + e.getMessage());
            return null;
        }
        // Sizes are read back from the matrix rather than SIZE, because the writer can return a
        // larger matrix when the content needs more modules.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Row-major index: pixel (x, y) goes to y * width + x, which matches the stride of
                // width passed to setPixels.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        if (logo != null && logo.getWidth() > 0 && logo.getHeight() > 0) {
            // With a 400-wide matrix the logo box is 80 by 80 at offset (400 - 80) / 2 = 160, so
            // it spans 160 to 240 on each axis.
            int logoW = width / 5;
            int logoH = height / 5;
            int left = (width - logoW) / 2;
            int top = (height - logoH) / 2;
            // A null source rect draws the whole logo, scaled into the box.
            new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
        }
        return bitmap;
    }
}
