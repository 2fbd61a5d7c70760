/*
 * Function object that does nothing when invoked, returning Unit.
 */
package com.mivolix.mitania.views.createVideo

object ApplyPipAudioToVideoNoOp : () -> Unit{
    override fun invoke(){
        //no op
    }
}
