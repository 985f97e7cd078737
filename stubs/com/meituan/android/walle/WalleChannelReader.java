// Stand-in for Walle (com.meituan.android.walle): reads the channel JSON that Walle writes into the
// APK Signing Block (pair id 0x71777777) of the installed APK; null when there is none.
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Finds the ZIP end-of-central-directory record in the APK's tail and reads the signing block just
 * before the central directory. It then walks that block's length-prefixed id-value pairs for the
 * channel id and parses that value as JSON into the channel plus the other keys. Any failure or
 * missing piece gives null.
 */
public final class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_MIN_SIZE = 22;

    private WalleChannelReader() {
    }

    public static ChannelInfo getChannelInfo(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null || !new File(apk).isFile()) return null;
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            String json = readChannelJson(file);
            if (json == null) return null;
            JSONObject object = new JSONObject(json);
            Map<String, String> extra = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!"channel".equals(key)) extra.put(key, object.getString(key));
            }
            return new ChannelInfo(object.optString("channel", null), extra);
        } catch (Exception e) {
            return null;
        }
    }

    private static String readChannelJson(RandomAccessFile file) throws Exception {
        long length = file.length();
        if (length < EOCD_MIN_SIZE) return null;
        int scan = (int) Math.min(length, EOCD_MIN_SIZE + 0xffff);
        byte[] tail = new byte[scan];
        file.seek(length - scan);
        file.readFully(tail);
        ByteBuffer buffer = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN);
        int eocd = -1;
        for (int i = scan - EOCD_MIN_SIZE; i >= 0; i--) {
            if (buffer.getInt(i) == 0x06054b50) {
                eocd = i;
                break;
            }
        }
        if (eocd < 0) return null;
        long centralDirOffset = buffer.getInt(eocd + 16) & 0xffffffffL;
        if (centralDirOffset < 32) return null;
        // The signing block ends with its size (8 bytes) and the magic "APK Sig Block 42" (16 bytes).
        byte[] footer = new byte[24];
        file.seek(centralDirOffset - 24);
        file.readFully(footer);
        ByteBuffer foot = ByteBuffer.wrap(footer).order(ByteOrder.LITTLE_ENDIAN);
        if (!"APK Sig Block 42".equals(new String(footer, 8, 16, StandardCharsets.US_ASCII))) return null;
        long blockSize = foot.getLong(0);
        long pairsStart = centralDirOffset - blockSize;
        long pairsEnd = centralDirOffset - 24;
        if (pairsStart < 0 || pairsEnd <= pairsStart) return null;
        byte[] pairs = new byte[(int) (pairsEnd - pairsStart)];
        file.seek(pairsStart);
        file.readFully(pairs);
        ByteBuffer p = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN);
        while (p.remaining() >= 12) {
            long pairLength = p.getLong();
            int id = p.getInt();
            int valueLength = (int) pairLength - 4;
            if (valueLength < 0 || valueLength > p.remaining()) return null;
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[valueLength];
                p.get(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            p.position(p.position() + valueLength);
        }
        return null;
    }
}
