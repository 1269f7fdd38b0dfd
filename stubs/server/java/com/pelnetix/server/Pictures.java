/*
 * Part of the stand-in for the shop's web API: the pictures it serves (product, banner and
 * payment images under /assets/, one plain colour each) and the payment captcha image.
 */
package com.pelnetix.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Pictures {
    private static final String[] DIGITS = {
        "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
        "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private Pictures() {
    }

    /** A 64x64 picture of one colour picked from the name, so pictures tell apart. */
    static byte[] plain(String name) {
        int h = name.hashCode();
        int rgb = 0xFF000000 | ((h & 0x7F7F7F) + 0x404040);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        return png(img);
    }

    /** The digits drawn from a 3x5 pixel font, scaled up, dark on light, as a PNG. */
    static byte[] captcha(String code) {
        int scale = 6, pad = 8;
        int w = pad * 2 + code.length() * 4 * scale, hgt = pad * 2 + 5 * scale;
        BufferedImage img = new BufferedImage(w, hgt, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < hgt; y++) {
            for (int x = 0; x < w; x++) {
                img.setRGB(x, y, ((x * 7 + y * 13) % 11 == 0) ? 0xBBBBBB : 0xF4F4F4);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            int d = Character.digit(code.charAt(i), 10);
            if (d < 0) {
                continue;
            }
            String glyph = DIGITS[d];
            for (int gy = 0; gy < 5; gy++) {
                for (int gx = 0; gx < 3; gx++) {
                    if (glyph.charAt(gy * 3 + gx) == '1') {
                        for (int sy = 0; sy < scale; sy++) {
                            for (int sx = 0; sx < scale; sx++) {
                                img.setRGB(pad + (i * 4 + gx) * scale + sx, pad + gy * scale + sy, 0x202060);
                            }
                        }
                    }
                }
            }
        }
        return png(img);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
