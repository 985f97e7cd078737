// Stand-in for the app server's RSA key pair: the private half of the key whose public half the
// app holds in utils.RSAUtils.PUBLIC_KEY. The server stand-in opens trade-gateway bodies (sealed
// with the public key) and seals the wallet field with it.
package com.melnetro.zenvevel.server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public final class ServerRsaKey {
    /** PKCS#8, Base64. */
    public static final String PRIVATE_KEY = "MIICdgIBADANBgkqhkiG9w0BAQEFAASCAmAwggJcAgEAAoGBAOjir8WPIBGIecCBPIcPsG3hEC9lItoN1MDxVKs6Vn9saPprkaY5faGW/HbQRXwolVHl4Yr8d3nqZrXw+3yKdbiZbAn+en3WLnOva7zcj2omrxE7FPiz8Uoq1Z7oA2nhSO3qkGmBbYqEMab5Xl+XtCm3BQMd3o+cnoWIBZLuGG8VAgMBAAECgYBeKutwMwOAk3LHyHo1Er8AbzUgNQD2swkIS400/43iUG/ScpSeZjjKkkbbtDOklLRsPUwJ6zRUc9e8Ugkevs4CZWaplWi1KpQIEz+TfrTaLeTNoctVbDKgZopfDrpwSqyS7XXeAWDeglIvDvB2Iuhq6dl4UG29yQFvufO7+qZKsQJBAPkIDOIdDBVVXzP4QOjPgAqswdpsQGcstU/bq5Cvt0kYZMo75BZgM5DE3O9KqIcESelkLHlTVyIZxLfKtSo+ln8CQQDvZvlSwAhYnshxVJVHZ7nbuCleLTquTHBxnOLoaU7F0R1CGFyK8TWwOH5yGsautMOclqei5qnnTUuogv3GnHhrAkAHQ+zcS+ymUq9MXNnH8QXTSeb98FqQqAVCJy6CMh4uy79lBwpIfNYESzoG4S65ga6GWJ3TjFLmc8oBcrCGYv0RAkB0pTu98gsfAt6vOYMys3t/bw/Y7zi0TFJNSR/WFdln0SfsWGpe2IBMSHpzplBAN5tH5K/xU2pdZPAEPy7fYsXZAkEA9IGTZ+j9iVeOO7EC7z1Wx7v/3dnpWzGg7Qooz9MybntFeoHqkuqogLRh7zfvJfb/QpebTLvwgyUUOcscOPDbrA==";

    private ServerRsaKey() {
    }

    private static PrivateKey privateKey() throws Exception {
        byte[] der = Base64.getDecoder().decode(PRIVATE_KEY);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
    }

    /** Opens a Base64 text the app sealed with RSAUtils.encode. */
    public static String open(String sealed) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, privateKey());
        byte[] data = Base64.getMimeDecoder().decode(sealed);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 128) {
            out.write(cipher.doFinal(data, offset, Math.min(128, data.length - offset)));
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Seals a text for the app to read with RSAUtils.decode (Base64 out). */
    public static String seal(String plain) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, privateKey());
        byte[] data = plain.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 117) {
            out.write(cipher.doFinal(data, offset, Math.min(117, data.length - offset)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }
}
