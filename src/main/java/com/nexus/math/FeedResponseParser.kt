package com.nexus.math

import com.app.resources.getGson
import com.mivolix.mitania.models.NullResponse
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.models.responseModels.PromoCard
import com.mivolix.mitania.models.responseModels.PromoCards
import org.json.JSONArray
import org.json.JSONObject

object FeedResponseParser {

  /**
   * Posts go through savePostsToDb first, then promo packs are inserted at their node index so the
   * result keeps feed order. For example, nodes POST, PROMO_PACK, POST give posts [a, b], and the
   * pack at index 1 makes [a, pack, b].
   */
  fun parseFeedPosts(response: String, unique: Boolean): Pair<List<ForYouFeed>, String?> {
    var cursor: String? = null
    val jsonObject =
        JSONObject(response).optJSONObject("feedItems")
            ?: throw NullResponse() // Contains Nodes And PageInfo
    val jsonNodes = jsonObject.optJSONArray("nodes") ?: throw NullResponse() // Contains Nodes
    val pageInfo = jsonObject.optJSONObject("pageInfo") // Contains Page Info
    // optString yields an empty string, not null, when endCursor is missing, so cursor is null
    // only when pageInfo is absent.
    cursor =
        pageInfo?.optString(
            "endCursor"
        )

    // Getting All Posts and Promo Cards in order
    val list = ArrayList<ForYouFeed>()
    // Getting All Posts in order to list in Realm
    val postList = jsonNodes.jsonObjectIterator()
    val postsJson =
        JSONArray().apply {
          postList.forEach { item ->
            if (item?.optString("cardType") == "POST") {
              val card = item.optJSONObject("card")
              this.put(card?.optJSONObject("post"))
            }
          }
        }
    list.addAll(savePostsToDb(postsJson, unique))

    // Getting Promo Cards
    for (i in 0 until jsonNodes.length()) {
      val item = jsonNodes.getJSONObject(i)
      if (item?.optString("cardType") == "PROMO_PACK") {
        val itemCard = item.optJSONObject("card")
        val promoPack = getGson().fromJson(itemCard?.toString(), PromoCards::class.java)
        val promoCardModel = ForYouFeed().apply {
            this.cardType = "PROMO_PACK"
            this.promoCards = promoPack
            // Taking it[0] throws on an empty promos list.
            this.promoCards?.promos?.let { this.promoCard = it[0] }
        }
        // Nodes that are neither posts nor packs are not in the list, so i is capped at its size.
        list.add(minOf(i, list.size), promoCardModel)
      } else {
        continue
      }
    }
    return Pair(list, cursor)
  }

  fun parseFeedPromos(response: String): Pair<List<ForYouFeed>, String?> {
    var cursor: String? = null
    val jsonObject =
        JSONObject(response).optJSONObject("feedItems")
            ?: throw NullResponse() // Contains Nodes And PageInfo
    val jsonNodes = jsonObject.optJSONArray("nodes") ?: throw NullResponse() // Contains Nodes
    val pageInfo = jsonObject.optJSONObject("pageInfo") // Contains Page Info
    cursor =
        pageInfo?.optString(
            "endCursor"
        )

    val list = ArrayList<ForYouFeed>()

    // Getting Promo Cards
    for (i in 0 until jsonNodes.length()) {
      val item = jsonNodes.getJSONObject(i)
      val card: String? = item?.optString("cardType")
      when (card) {
        "PROMO_PACK" -> {
          val itemCard = item.optJSONObject("card")
          val promoPack = getGson().fromJson(itemCard?.toString(), PromoCards::class.java)
          val promoCardModel =
              ForYouFeed().apply {
                this.cardType = "PROMO_PACK"
                this.promoCards = promoPack
                this.promoCards?.promos?.let { this.promoCard = it[0] }
              }
          // Only promo cards are added here, so they are appended in node order.
          list.add(promoCardModel)
        }
        "PROMO" -> {
          val itemCard = item.optJSONObject("card")
          val promoCard =
              getGson().fromJson(itemCard?.optJSONObject("promo").toString(), PromoCard::class.java)
          val promoCardModel =
              ForYouFeed().apply {
                this.cardType = "PROMO"
                this.promoCard = promoCard
              }
          list.add(promoCardModel)
        }
        else -> continue
      }
    }
    return Pair(list, cursor)
  }
}
