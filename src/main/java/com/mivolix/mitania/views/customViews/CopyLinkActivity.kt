package com.mivolix.mitania.views.customViews

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.Toast

import com.mivolix.mitania.R

/**
 * The "copy link" target that BaseActivity.shareText adds to the share chooser: copies the link
 * in its intent data to the clipboard and finishes.
 */
class CopyLinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.data?.toString()?.let { link ->
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText("URL", link))
            Toast.makeText(this, R.string.link_copied, Toast.LENGTH_SHORT).show()
        }
        finish()
    }
}
