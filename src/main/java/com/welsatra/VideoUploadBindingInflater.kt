/*
 * Function wrapper around FragmentVideoUploadBinding.inflate that passes the inflater, optional
 * parent and attach flag through unchanged. Code that expects a three-argument function can use it
 * to build the video upload binding.
 */
package com.welsatra

import android.view.LayoutInflater
import android.view.ViewGroup
import com.mivolix.mitania.databinding.FragmentVideoUploadBinding

object VideoUploadBindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, FragmentVideoUploadBinding> {
  override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoUploadBinding {
    return FragmentVideoUploadBinding.inflate(inflater, parent, attachToParent)
  }
}
