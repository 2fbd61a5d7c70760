/*
 * Encrypts and decrypts strings with one symmetric key and IV, built once when the object is first
 * used, and exchanges ciphertext as Base64 text. The init block derives the key through
 * SecretKeyFactory from the native values. Every encrypt or decrypt call creates a fresh Cipher
 * from these shared values.
 */
package com.mivolix.mitania.helpers

import android.util.Base64
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object CipherCrypt {
    private val transformation: String
    private val keyFactoryAlgorithm: String
    private val password: String
    private val salt: String
    private val ivText: String
    private val secretKey: SecretKeySpec
    private val ivSpec: IvParameterSpec

    private external fun nativeCipherAlgoMethodology(): String
    private external fun nativeClassifiedCue(): String
    private external fun nativeGeneralTextual(): String
    private external fun nativeSaltyStuff(): String
    private external fun nativeInitVector(): String
    private external fun nativeCipherAlgoName(): String

    init {
        // Algorithm names, key material and IV are supplied by the native library
        System.loadLibrary("avadv")
        transformation = nativeCipherAlgoMethodology()
        keyFactoryAlgorithm = nativeClassifiedCue()
        password = nativeGeneralTextual()
        salt = nativeSaltyStuff()
        ivText = nativeInitVector()
        // deriveKey reads keyFactoryAlgorithm, so that field must stay assigned above this call.
        // If derivation fails, the empty key array makes SecretKeySpec throw and the object cannot
        // initialise.
        secretKey = SecretKeySpec(deriveKey(password, salt), nativeCipherAlgoName())
        val charSet = Charsets.UTF_8
        val ivParams = ivText.toByteArray(charSet)
        ivSpec = IvParameterSpec(ivParams)
    }

    /**
     * Base64.DEFAULT output includes line breaks, which the Base64.decode in decrypt accepts.
     */
    fun encrypt(textToEncrypt: String): String {
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec)
        return Base64.encodeToString(
                cipher.doFinal(textToEncrypt.toByteArray(Charsets.UTF_8)),
                Base64.DEFAULT
        )
    }

    @Throws(BadPaddingException::class)
    fun decrypt(textToDecrypt: String?): String {
        val rawText = Base64.decode(textToDecrypt, Base64.DEFAULT)
        val cipher = Cipher.getInstance(transformation)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
        return String(cipher.doFinal(rawText), charset("UTF-8"))
    }

    private fun deriveKey(password: String, salt: String): ByteArray {
        return try {
            val factory = SecretKeyFactory.getInstance(keyFactoryAlgorithm)
            // Derives a 128-bit key from the password and the UTF-8 salt with 10 iterations; both
            // caught exceptions fall back to an empty array.
            val spec = PBEKeySpec(password.toCharArray(), salt.toByteArray(Charsets.UTF_8), 10, 128)
            val key = factory.generateSecret(spec)
            key.encoded
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
            ByteArray(0)
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ByteArray(0)
        }
    }
}
