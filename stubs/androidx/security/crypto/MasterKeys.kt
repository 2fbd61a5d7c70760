// Stand-in for androidx.security:security-crypto's MasterKeys (not served here): names the master
// key; no key is generated because the Android keystore is not available on this host.
package androidx.security.crypto

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

object MasterKeys {
    private const val MASTER_KEY_ALIAS = "_androidx_security_master_key_"

    @JvmField
    val AES256_GCM_SPEC: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
        MASTER_KEY_ALIAS,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .build()

    @JvmStatic
    fun getOrCreate(keyGenParameterSpec: KeyGenParameterSpec): String = keyGenParameterSpec.keystoreAlias
}
