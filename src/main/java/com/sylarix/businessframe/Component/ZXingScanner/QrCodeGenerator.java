/*
 * Encodes text as a QR code with zxing and paints the bit matrix into a black-and-white ARGB_8888
 * Bitmap. showQrCode picks an edge length from the ImageView and calls createQrCode. When
 * createQrCode returns null, for empty content or a WriterException, the view keeps its current
 * image.
 */
package com.sylarix.businessframe.Component.ZXingScanner;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码生成：由 zxing 编码，绘制成黑白位图
 */
public class QrCodeGenerator {

    /**
     * 未测量出控件大小时使用的边长(px)
     */
    private static final int DEFAULT_SIZE = 400;

    /**
     * 生成二维码并显示在 ImageView 上，边长取控件宽高中较小的一个
     */
    public void showQrCode(String content, ImageView imageView) {
        int size = Math.min(imageView.getWidth(), imageView.getHeight());
        if (size <= 0) {
            // Before layout, width and height are 0, so the layout param width is tried next.
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) clamp to 0, which then falls back to
            // DEFAULT_SIZE, 400.
            size = Math.max(imageView.getLayoutParams() != null ? imageView.getLayoutParams().width : 0, 0);
        }
        Bitmap bitmap = createQrCode(content, size > 0 ? size : DEFAULT_SIZE);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 生成二维码位图
     *
     * @param content 二维码内容
     * @param size    边长(px)
     * @return 内容为空或编码失败时返回 null
     */
    public Bitmap createQrCode(String content, int size) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            // QRCodeWriter never renders smaller than the code itself, so the matrix may be larger
            // than size; that is why width and height are read back from the matrix.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                int offset = y * width;
                for (int x = 0; x < width; x++) {
                    // Row-major fill: pixel (x, y) goes to y * width + x, the layout setPixels
                    // expects with a stride of width.
                    pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            // Only WriterException is caught here. Other exceptions from encode reach the caller,
            // such as IllegalArgumentException for a negative size.
            e.printStackTrace();
            return null;
        }
    }
}
