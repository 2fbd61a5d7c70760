/*
 * Hashes each signing certificate of the running package with SHA-1 and joins the Base64 digests
 * with colons.
 */
package com.rendarix

import android.content.Context
import android.content.pm.PackageManager
import android.util.Base64
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Get the signature of app and retrieve it
 */
object AppSignature {

  @JvmStatic
  fun getAppSignature(ctx: Context): String {
    return try {
      val signatures = ctx
          .packageManager
          .getPackageInfo(
              ctx.packageName,
              PackageManager.GET_SIGNATURES
          )
          .signatures
      val builder = StringBuilder()
      val messageDigest = MessageDigest.getInstance("SHA1")
      for (signature in signatures) {
        messageDigest.update(signature.toByteArray())
        // digest() resets the hasher, so each signature is hashed on its own. Base64.DEFAULT ends
        // each encoded string with a newline.
        builder.append(Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT))
        builder.append(":")
      }
      // Removes the trailing colon, and is skipped when no signatures were returned.
      if (builder.isNotEmpty()) {
        builder.setLength(builder.length - 1)
      }
      builder.toString()
    } catch (e: PackageManager.NameNotFoundException) {
      ""
    } catch (e: NoSuchAlgorithmException) {
      ""
    }
  }
}
