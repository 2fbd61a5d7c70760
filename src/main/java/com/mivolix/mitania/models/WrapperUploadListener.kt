/*
 * Upload callbacks with empty default bodies, so implementers override only the progress, state,
 * post or promo events they need.
 */
package com.mivolix.mitania.models

import com.mivolix.mitania.models.dataModels.SegmentWrapper

interface WrapperUploadListener{
    fun onProgress(wrapper : SegmentWrapper,progress : Int){

    }
    fun onStateUpdate(wrapper: SegmentWrapper, state : UPLOAD_STATE){

    }
    fun onPostCreate(postIds: List<String>){

    }
    fun onPromoUpdate(channelId : String){}
}
