// Replacement for the maker's library class com.quanovio.portalcommon.util.Sha256SingUtils (not served by any registry): written from its callers.
package com.quanovio.portalcommon.util;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Keys for SHA256withRSA signatures.
 */
public final class Sha256SingUtils {

    private Sha256SingUtils() {
    }

    /**
     * A new RSA key pair of the given size: "RSAPublicKey" (X.509) and "RSAPrivateKey" (PKCS#8),
     * both Base64.
     */
    public static Map<String, String> genKeyPair(int keySize) {
        KeyPairGenerator generator;
        try {
            generator = KeyPairGenerator.getInstance("RSA");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        generator.initialize(keySize);
        KeyPair keyPair = generator.generateKeyPair();
        Map<String, String> keys = new HashMap<>(4);
        keys.put("RSAPublicKey", Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        keys.put("RSAPrivateKey", Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded()));
        return keys;
    }
}
