/*
 * Encrypts and decrypts with Triple DES through javax.crypto. The String overloads turn text into
 * bytes, run the two-argument byte overloads in ECB mode with PKCS5 padding, and carry the
 * ciphertext as uppercase hex. The overloads that take an iv use CBC mode instead. Each call
 * builds its own key and Cipher, so calls share no cipher state.
 */
package com.privevia.assemble.security.des;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ThreeDesUtil {
    private static final String KEY_ALGORITHM = "desede";
    /**
     * PKCS5 padding fills up to the next multiple of the 8-byte block and always adds at least one
     * byte: 5 bytes of input give 8 bytes out, and 8 bytes give 16.
     */
    private static final String algorithmStr = "desede/ECB/PKCS5Padding";
    /**
     * The iv given with this mode must be 8 bytes, the DESede block size, or Cipher.init throws.
     */
    private static final String ivAlgorithmStr = "desede/CBC/PKCS5Padding";

    public static void main(String[] args) throws Exception {
        System.out.println(133);
    }
    
    static final byte[] IV = new byte[] {16, 21, 32, 37, 48, 53, 64, 69, 85, 80, 102, 119, 104, 55, 48, 56};
    // 24 字节的 3DES 密钥（占位值）
    static byte[] KEY = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Any exception, such as a key shorter than 24 bytes, is printed and null is returned. Text is
     * encoded with the platform default charset, which is also the charset the String decrypt
     * decodes with.
     */
    public static String encrypt(String data,byte[] key) {
        String result = null;
        try {
        	result = parseByte2HexStr(encrypt(data.getBytes(), key));
        	
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }

    /**
     * An empty string parses to null, and ciphertext with an invalid length or padding makes the
     * decryption throw. In either case the exception is printed and null is returned.
     */
    public static String decrypt(String cryptData,byte[] key) {
    	byte []eData;
    	String result = null;
        try {
        	eData = parseHexStr2Byte(cryptData);
        	result = new String(decrypt(eData, key));
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }

    public static byte[] encrypt(byte[] data, byte[] ky) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the array, so extra bytes are ignored and a
        // shorter array throws InvalidKeyException.
        DESedeKeySpec dks = new DESedeKeySpec(ky);
        SecretKey key = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(dks);
        Cipher c = Cipher.getInstance(algorithmStr);
        c.init(Cipher.ENCRYPT_MODE,key);
        byte[] result = c.doFinal(data);
        return result;
    }

    public static byte[] decrypt(byte[] cryptData, byte[] ky) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(ky);
        SecretKey key = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(dks);
        Cipher c = Cipher.getInstance(algorithmStr);
        c.init(Cipher.DECRYPT_MODE, key);
        byte[] result = c.doFinal(cryptData);
        return result;
    }

    public static byte[] encrypt(byte[] data, byte[] ky, byte[] iv) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(ky);
        SecretKey key = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(dks);
        Cipher c = Cipher.getInstance(ivAlgorithmStr);
        c.init(Cipher.ENCRYPT_MODE,key, new IvParameterSpec(iv));
        byte[] result = c.doFinal(data);
        return result;
    }



    public static byte[] decrypt(byte[] cryptData, byte[] ky, byte[] iv) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(ky);
        SecretKey key = SecretKeyFactory.getInstance(KEY_ALGORITHM).generateSecret(dks);
        Cipher c = Cipher.getInstance(ivAlgorithmStr);
        c.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] result = c.doFinal(cryptData);
        return result;
    }


    /**
     * Masking with 0xFF turns each signed byte into 0–255 before formatting, and a single digit
     * gets a leading zero, so every byte becomes exactly two characters: -1 gives "FF" and 10
     * gives "0A".
     */
    public static String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * Empty input returns null. Each pair of characters is read as a high and a low nibble, so
     * "0AFF" gives {10, -1}. Lowercase also parses, a trailing odd character is dropped, and a
     * non-hex character throws NumberFormatException.
     */
    public static byte[] parseHexStr2Byte(String hexStr) {
        if (hexStr.length() < 1)
            return null;
        byte[] result = new byte[hexStr.length()/2];
        for (int i = 0;i< hexStr.length()/2; i++) {
            int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);
            int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);
            result[i] = (byte) (high * 16 +low);
        }
        return result;
    }
    

}
