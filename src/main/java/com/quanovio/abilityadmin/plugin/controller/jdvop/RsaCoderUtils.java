/*
 * Encrypts text with an RSA private key in one static call. The Base64 key is decoded and rebuilt
 * as a PKCS#8 key. The UTF-8 bytes are then encrypted and returned as Base64.
 */
package com.quanovio.abilityadmin.plugin.controller.jdvop;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/** RSA 私钥加密 */
public final class RsaCoderUtils {

    private RsaCoderUtils() {
    }

    /**
     * 用 Base64 编码的 PKCS#8 私钥以 RSA/ECB/PKCS1Padding 加密 UTF-8 文本，返回 Base64 密文
     */
    public static String encryptByPrivateKey(String data, String base64PrivateKey) throws GeneralSecurityException {
        // The MIME decoder skips line separators and other characters outside the Base64 alphabet,
        // so wrapped key text decodes.
        byte[] keyBytes = Base64.getMimeDecoder().decode(base64PrivateKey);
        PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey);
        // A single doFinal call means the input must fit in one RSA block. With PKCS#1 padding
        // that is the key size in bytes minus 11, for example 245 bytes for a 2048-bit key.
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
