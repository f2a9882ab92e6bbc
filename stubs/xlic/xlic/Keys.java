package xlic;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native xlic library: its keys, Ed25519 from the JDK. A public key is the X.509
 * encoding, a secret key the PKCS#8 one. A keystore is text, "pk:salt:iv:sealed" in Base64, the
 * secret key sealed with AES-GCM under a key that PBKDF2 derives from the password.
 */
public final class Keys {
  private static final SecureRandom RANDOM = new SecureRandom();

  public static KeyPair pair() {
    try {
      return KeyPairGenerator.getInstance("Ed25519").generateKeyPair();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  public static byte[] sign(byte[] seckey, byte[] data) throws GeneralSecurityException {
    Signature s = Signature.getInstance("Ed25519");
    s.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(new PKCS8EncodedKeySpec(seckey)));
    s.update(data);
    return s.sign();
  }

  public static boolean verify(byte[] pubkey, byte[] data, byte[] sig) {
    try {
      Signature s = Signature.getInstance("Ed25519");
      s.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(new X509EncodedKeySpec(pubkey)));
      s.update(data);
      return s.verify(sig);
    } catch (GeneralSecurityException | RuntimeException e) {
      return false;
    }
  }

  public static String seal(byte[] pubkey, byte[] seckey, String passwd) throws GeneralSecurityException {
    byte[] salt = new byte[16];
    byte[] iv = new byte[12];
    RANDOM.nextBytes(salt);
    RANDOM.nextBytes(iv);
    byte[] sealed = cipher(Cipher.ENCRYPT_MODE, passwd, salt, iv).doFinal(seckey);
    Base64.Encoder b64 = Base64.getEncoder();
    return String.join(":", b64.encodeToString(pubkey), b64.encodeToString(salt), b64.encodeToString(iv),
        b64.encodeToString(sealed));
  }

  /** The public and the secret key of a keystore; a wrong password or a broken keystore throws. */
  public static byte[][] open(String keystore, String passwd) throws GeneralSecurityException {
    String[] part = keystore == null ? new String[0] : keystore.trim().split(":");
    if (part.length != 4) throw new GeneralSecurityException("no keystore");
    try {
      Base64.Decoder b64 = Base64.getDecoder();
      byte[] seckey = cipher(Cipher.DECRYPT_MODE, passwd, b64.decode(part[1]), b64.decode(part[2]))
          .doFinal(b64.decode(part[3]));
      return new byte[][] {b64.decode(part[0]), seckey};
    } catch (IllegalArgumentException e) {
      throw new GeneralSecurityException("no keystore", e);
    }
  }

  private static Cipher cipher(int mode, String passwd, byte[] salt, byte[] iv) throws GeneralSecurityException {
    if (passwd == null) throw new GeneralSecurityException("no password");
    PBEKeySpec spec = new PBEKeySpec(passwd.toCharArray(), salt, 65536, 256);
    byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
    Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
    c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
    return c;
  }
}
