// Stand-in for EasyBlur (com.github.pinguo-zhouwei:EasyBlur, not served). The bitmap is scaled down by the scale and
// box-blurred by the radius.
package com.zhouwei.blurlibrary;

import android.content.Context;
import android.graphics.Bitmap;

public class EasyBlur {
    private Bitmap bitmap;
    private int scale = 1;
    private int radius;

    private EasyBlur() {
    }

    /**
     * The context is ignored and each call builds a new instance; EasyBlur uses the context for
     * its RenderScript blur, while this stub always blurs on the CPU in plain Java.
     */
    public static EasyBlur with(Context context) {
        return new EasyBlur();
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public EasyBlur scale(int scale) {
        this.scale = scale;
        return this;
    }

    public EasyBlur radius(int radius) {
        this.radius = radius;
        return this;
    }

    public Bitmap blur() {
        int s = Math.max(1, scale);
        Bitmap source = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / s),
                Math.max(1, bitmap.getHeight() / s), true);
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        boxBlur(pixels, temp, w, h, 1, w);
        boxBlur(temp, pixels, h, w, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    // Averages each pixel with its radius neighbours along one direction, with a running sum: lines of length n,
    // count lines, step between pixels of a line, lineStep between lines.
    private void boxBlur(int[] in, int[] out, int n, int count, int step, int lineStep) {
        for (int line = 0; line < count; line++) {
            int base = line * lineStep;
            long[] sum = new long[4];
            int k = 0;
            for (int j = 0; j <= Math.min(n - 1, radius); j++, k++) {
                add(sum, in[base + j * step], 1);
            }
            for (int i = 0; i < n; i++) {
                out[base + i * step] = (int) (sum[0] / k) << 24 | (int) (sum[1] / k) << 16
                        | (int) (sum[2] / k) << 8 | (int) (sum[3] / k);
                if (i - radius >= 0) {
                    add(sum, in[base + (i - radius) * step], -1);
                    k--;
                }
                if (i + radius + 1 < n) {
                    add(sum, in[base + (i + radius + 1) * step], 1);
                    k++;
                }
            }
        }
    }

    private static void add(long[] sum, int p, int sign) {
        sum[0] += sign * (p >>> 24);
        sum[1] += sign * ((p >> 16) & 0xff);
        sum[2] += sign * ((p >> 8) & 0xff);
        sum[3] += sign * (p & 0xff);
    }
}
