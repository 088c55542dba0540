/*
 * Checks that signed data carries a valid RSA signature under a Base64-encoded X.509 public key,
 * using SHA1withRSA over the data's UTF-8 bytes. Empty input or a rejected signature gives false;
 * an unparseable key raises IOException and a missing algorithm a RuntimeException.
 */
package app.quran.ui;

import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import kotlin.text.Charsets;

public final class LicenseKeyVerifier {
    public static final Verifier verifier = new Verifier();

    public static final class Verifier {
        public final boolean verifySignature(final String publicKey, final String signedData, final String signature) throws IOException{
            // Any empty argument is rejected before decoding, so the caller gets false instead of
            // an exception.
            if(TextUtils.isEmpty(publicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)){
                return false;
            }

            PublicKey key;
            try{
                // Base64.decode throws IllegalArgumentException on malformed Base64, and nothing
                // here catches it.
                final byte[] decodedKey = Base64.decode(publicKey, Base64.DEFAULT);
                final KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                key = keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
            }catch(final NoSuchAlgorithmException e){
                throw new RuntimeException(e);
            }catch(final InvalidKeySpecException e){
                final String msg = "Invalid key: " + e;
                throw new IOException(msg);
            }

            try{
                final Signature sig = Signature.getInstance("SHA1withRSA");
                sig.initVerify(key);
                byte[] bytes = signedData.getBytes(Charsets.UTF_8);
                sig.update(bytes);

                // The signature is Base64-encoded as well; a key that cannot verify or a malformed
                // signature ends in the empty catches and then returns false.
                if(!sig.verify(Base64.decode(signature, Base64.DEFAULT))){
                    return false;
                }
                return true;
            }catch(final NoSuchAlgorithmException e){
                throw new RuntimeException(e);
            }catch(final InvalidKeyException e){
            }catch(final SignatureException e){
            }
            return false;
        }
    }
}
