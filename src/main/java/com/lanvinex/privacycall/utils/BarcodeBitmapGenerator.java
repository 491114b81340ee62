/*
 * Renders a string as a black-and-white Code 128 barcode bitmap with ZXing, keeping the latest
 * result in a shared static field that is also the return value.
 */
package com.lanvinex.privacycall.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

public class BarcodeBitmapGenerator {

    /**
     * Starts as a blank RGB_565 bitmap sized with Utils.dp; if encoding throws, generateBarCode
     * returns whatever this field already holds.
     */
    public static Bitmap barcodeBitmap = Bitmap.createBitmap(Utils.dp(154.0F), Utils.dp(77.0F), Bitmap.Config.RGB_565);

    public static Bitmap generateBarCode(final String accountNumber){

        Writer writer = new Code128Writer();

        try {
            BitMatrix bm = writer.encode(accountNumber, BarcodeFormat.CODE_128, 350, 350);
            // Each successful call replaces the shared bitmap with a fresh 350x350 one, matching
            // the size requested from the encoder.
            barcodeBitmap = Bitmap.createBitmap(350, 350, Bitmap.Config.ARGB_8888);

            for (int i = 0; i < 350; i++) {// width
                for (int j = 0; j < 350; j++) {// height
                    // A set matrix module becomes a black pixel and an unset one a white pixel.
                    barcodeBitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK: Color.WHITE);
                }
            }

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return barcodeBitmap;
    }

}
