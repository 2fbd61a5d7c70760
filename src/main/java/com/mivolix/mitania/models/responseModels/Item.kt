/*
 * YouTube channel item with kind, etag, id, snippet and a link built from the id.
 */
package com.mivolix.mitania.models.responseModels

data class Item(
   val kind: String? =null,
   val etag: String? =null,
   val id: String? =null,
   val snippet: Snippet? = null
){
   val channelLink get() = "https://www.youtube.com/channel/$id"
   override fun toString(): String {
      // Only the snippet's title is printed; it shows null when snippet is absent.
      return "kind ${kind}, etag ${etag}, id ${id}, snippet ${snippet?.title}"

   }

}
