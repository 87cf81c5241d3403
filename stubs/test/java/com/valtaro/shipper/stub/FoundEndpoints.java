/*
 * Stand-in for the app's server (test sources only): the endpoints of IFoundApi. admin/typeList and admin/lengthList
 * give the platform's vehicle types ({"style_desc"}) and lengths ({"length"}, metres) as PstVehicle reads them;
 * admin/regist.wechatImg draws a goods' WeChat share card code, a PNG made here from the goods' number, and replies
 * it with the goods' summary under WXCodeEntity's keys (imageBytes in base64, from, to, goodsName, weight,
 * vehicleLength, vehicleType).
 */
package com.valtaro.shipper.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valtaro.shipper.stub.StubServer.Call;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

import javax.imageio.ImageIO;

import static com.valtaro.shipper.stub.StubServer.fail;
import static com.valtaro.shipper.stub.StubServer.ok;

final class FoundEndpoints {
    /** the platform's vehicle types and lengths */
    private static final String[] TYPES = {"厢式车", "平板车", "高栏车", "冷藏车", "集装箱车", "危险品车"};
    private static final double[] LENGTHS = {4.2, 5.2, 6.8, 7.6, 9.6, 13, 17.5};
    /** modules of the code's side, pixels per module, modules of quiet border */
    private static final int MODULES = 21;
    private static final int SCALE = 10;
    private static final int BORDER = 2;

    private final StubServer server;
    private final GoodsEndpoints goods;

    FoundEndpoints(StubServer server, GoodsEndpoints goods) {
        this.server = server;
        this.goods = goods;
    }

    void register() {
        server.api("admin/typeList", false, call -> {
            JSONArray list = new JSONArray();
            for (String type : TYPES) {
                list.add(new JSONObject().fluentPut("style_desc", type));
            }
            return ok(list);
        });
        server.api("admin/lengthList", false, call -> {
            JSONArray list = new JSONArray();
            for (double length : LENGTHS) {
                list.add(new JSONObject().fluentPut("length", length));
            }
            return ok(list);
        });
        server.api("admin/regist.wechatImg", false, this::wechatImage);
    }

    private JSONObject wechatImage(Call call) {
        JSONObject g = goods.goods(call.str("publishId"));
        if (g == null) return fail("货源单不存在");
        String unit = "PH".equals(g.getString("goodsStyle")) ? "立方" : "吨";
        JSONObject data = new JSONObject(true);
        data.put("imageBytes", Base64.getEncoder().encodeToString(code(g.getString("publishNum"))));
        data.put("from", g.getString("startPlateCity"));
        data.put("to", g.getString("endPlateCity"));
        data.put("goodsName", g.getString("goodTypeDesc"));
        data.put("weight", plain(g.getString("weight")) + unit);
        data.put("vehicleLength", plain(g.getString("carLength")) + "米");
        data.put("vehicleType", g.getString("carType"));
        return ok(data);
    }

    private static String plain(String number) {
        try {
            return new BigDecimal(number).stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /** A square code for the text: three finder squares in the corners, the other modules from its SHA-256. */
    static byte[] code(String text) {
        byte[] bits;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            bits = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            bits = concat(bits, digest.digest(bits));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        int side = (MODULES + 2 * BORDER) * SCALE;
        BufferedImage image = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, side, side);
        g.setColor(Color.BLACK);
        int bit = 0;
        for (int y = 0; y < MODULES; y++) {
            for (int x = 0; x < MODULES; x++) {
                boolean dark;
                int finder = finder(x, y);
                if (finder >= 0) {
                    dark = finder == 1;
                } else {
                    // Outside the finder squares the modules are raw hash bits, with no format,
                    // timing or error-correction data, so no QR reader decodes this image, unlike
                    // a share code issued through WeChat, which scans.
                    dark = (bits[(bit / 8) % bits.length] >> (bit % 8) & 1) == 1;
                    bit++;
                }
                if (dark) g.fillRect((x + BORDER) * SCALE, (y + BORDER) * SCALE, SCALE, SCALE);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** 1 dark, 0 light inside a finder square (with its light edge), -1 outside them */
    private static int finder(int x, int y) {
        int[][] corners = {{0, 0}, {MODULES - 7, 0}, {0, MODULES - 7}};
        for (int[] c : corners) {
            int dx = x - c[0], dy = y - c[1];
            if (dx >= -1 && dx <= 7 && dy >= -1 && dy <= 7) {
                if (dx < 0 || dy < 0 || dx > 6 || dy > 6) return 0;
                int ring = Math.min(Math.min(dx, dy), Math.min(6 - dx, 6 - dy));
                return ring == 1 ? 0 : 1;
            }
        }
        return -1;
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
