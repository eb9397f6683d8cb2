/*
 * Encrypts and decrypts bytes with XXTEA over 32-bit words and carries them as Base64 text.
 * encryptToString packs bytes little-endian into ints, appends the byte count as an extra word,
 * runs the rounds and Base64-encodes the words. decryptBase64 reverses each step and uses that
 * final word to cut away the padding. Keys are cut or zero-padded to 16 bytes first.
 */
package cn.branotia.u9kt.util;

import java.nio.charset.Charset;

import okio.ByteString;

/** XXTEA (length word appended) with Base64 text, as the server's request and answer bodies use. */
public class XxteaCipher {

    /**
     * Added to sum once per cycle. Int arithmetic wraps, and decrypt relies on q subtractions
     * bringing q * DELTA back to exactly zero.
     */
    private static final int DELTA = 0x9E3779B9;

    public static String encryptToString(byte[] data, byte[] key) {
        // Empty input skips the cipher, and decryptBase64 maps an empty decoded body back to an
        // empty array.
        if (data.length == 0) {
            return "";
        }
        int[] v = encrypt(toIntArray(data, true), toIntArray(fixKey(key), false));
        return ByteString.of(toByteArray(v, false)).base64();
    }

    public static byte[] decryptBase64(byte[] base64, byte[] key) {
        // decodeBase64 returns null for text that is not Base64, and that null becomes an
        // IllegalArgumentException.
        ByteString decoded = ByteString.decodeBase64(new String(base64, Charset.forName("UTF-8")));
        if (decoded == null) {
            throw new IllegalArgumentException("not base64");
        }
        if (decoded.size() == 0) {
            return new byte[0];
        }
        byte[] result = toByteArray(decrypt(toIntArray(decoded.toByteArray(), false), toIntArray(fixKey(key), false)), true);
        if (result == null) {
            throw new IllegalArgumentException("bad xxtea data");
        }
        return result;
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        // Fewer than two words pass through unchanged. With the length word appended, any
        // non-empty input has at least two.
        if (n < 1) {
            return v;
        }
        // The cycle count shrinks as the data grows: 3 words give 6 + 52 / 3 = 23 cycles, and 53
        // or more words give 6.
        int z = v[n], y, sum = 0, e, p, q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = sum >>> 2 & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        // Starts from the sum that encrypt ended with and walks the words from last to first,
        // undoing each cycle in reverse.
        int z, y = v[0], e, p, q = 6 + 52 / (n + 1), sum = q * DELTA;
        while (sum != 0) {
            e = sum >>> 2 & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (k[p & 3 ^ e] ^ z);
    }

    private static byte[] fixKey(byte[] key) {
        byte[] fixed = new byte[16];
        // Shorter keys are padded with zero bytes, and longer ones keep only their first 16 bytes.
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    private static int[] toIntArray(byte[] data, boolean includeLength) {
        // Rounds the byte count up to whole words, plus one for the length when asked. For
        // example, 5 bytes make 2 words plus a third holding 5.
        int n = (data.length & 3) == 0 ? data.length >>> 2 : (data.length >>> 2) + 1;
        int[] result = new int[includeLength ? n + 1 : n];
        if (includeLength) {
            result[n] = data.length;
        }
        for (int i = 0; i < data.length; i++) {
            // Byte i goes into word i / 4 at bit offset 8 * (i % 4), so bytes sit little-endian
            // within each word.
            result[i >>> 2] |= (data[i] & 0xFF) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            // The stored length must fit the data words: with 3 ints, n is 8 and only 5 to 8 are
            // accepted. Any other value returns null, which decryptBase64 turns into an exception.
            if (m < 0 || m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
