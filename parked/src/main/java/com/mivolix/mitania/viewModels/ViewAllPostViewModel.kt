/*
 * Loads paged lists of ForYouFeed posts for a view-all screen, with one method per source: track,
 * prompt, hashtag, channel, guest channel, collab template, journey, user or response section.
 * Each loader runs its repo request inside queryState.preCheck and passes the endCursor saved by
 * the previous page. It then replaces that cursor from the new response, so every loader shares
 * one cursor and each call continues where the last one stopped. Track, prompt and hashtag
 * responses are handled through Gson and ComSectionResponse, while the other sources go through
 * savePostsToDb on raw JSON.
 */
package com.mivolix.mitania.viewModels

import com.mivolix.mitania.getGson
import com.mivolix.mitania.models.ChannelRepo
import com.mivolix.mitania.models.realm.getDraftId
import com.mivolix.mitania.models.realm.realm
import com.mivolix.mitania.models.realm.savePostsToDb
import com.mivolix.mitania.models.responseModels.ComSectionResponse
import com.mivolix.mitania.models.responseModels.ForYouFeed
import com.mivolix.mitania.views.baseViews.QueryState
import h.d.u
import j.f.g_2
import org.json.JSONArray
import org.json.JSONObject

class ViewAllPostViewModel : BaseViewModel() {

    /**
     * Used only by getDraftsEpisodeNumbers; section loading goes through repo instead.
     */
    private val channelRepo= ChannelRepo()
    val repo = ViewAllPostRepo()
    /**
     * Holds the single paging cursor for every loader here; nothing in this class resets it, so
     * one source's cursor can reach another source's request.
     */
    val queryState = QueryState()

    /**
     * Expects posts.nodes and posts.pageInfo.endCursor; a missing posts or nodes gives an empty
     * array, and a missing posts or pageInfo sets the cursor to null.
     */
    fun savePostsToDb(json : JSONObject) : List<ForYouFeed>{
        val postArray = json.optJSONObject("posts")?.optJSONArray("nodes") ?: JSONArray()
        queryState.endCursor = json.optJSONObject("posts")?.optJSONObject("pageInfo")?.optString("endCursor")
        // Resolves to the imported top-level savePostsToDb because the argument is a JSONArray,
        // not this JSONObject overload.
        return savePostsToDb(postArray)
    }


    fun getTrackSectionsById(
        trackId: String?,
        sectionId : String
    ): u<List<ForYouFeed>> {
        return queryState.preCheck {
            // The cursor read here is whatever the last completed loader stored.
            repo.getTrackSectionsById(trackId, queryState.endCursor , sectionId , false)
                .p(h.d.z.a.a.a())
                .o {
                    val section: ComSectionResponse =
                        getGson().d(it, ComSectionResponse::class.java)
                    // If any level from section down to pageInfo is missing, the cursor becomes
                    // null.
                    queryState.endCursor = section.section?.posts?.pageInfo?.endCursor
                    // A missing section, posts or nodes yields an empty list instead of a failure.
                    section.section?.posts?.nodes?.let { nodes -> g_2.N(nodes) }  ?: arrayListOf()
                }

        }
    }

    fun getPromptSectionsById(
        promptId: String?,
        sectionId : String
    ): u<List<ForYouFeed>> {
        return queryState.preCheck {
            repo.getPromptSectionsById(promptId, queryState.endCursor , sectionId , false)
                .p(h.d.z.a.a.a())
                .o {
                    val section: ComSectionResponse =
                        getGson().d(it, ComSectionResponse::class.java)
                    queryState.endCursor = section.section?.posts?.pageInfo?.endCursor
                    section.section?.posts?.nodes?.let { nodes -> g_2.N(nodes) }  ?: arrayListOf()
                }

        }
    }





    fun getChannelSectionById(channelId: String?,sortType: String?): u<List<ForYouFeed>> {
        return queryState.preCheck {
            repo.getChannelPosts(channelId, queryState.endCursor, sortType)
                .p(h.d.z.a.a.a())
                .o {
                    // Channel responses carry posts at the top level, so the whole object is
                    // passed on.
                    this.savePostsToDb(JSONObject(it))
                }
        }
    }

    fun getHashTagSectionsById(
        hashtag: String?,
        sectionId : String
    ): u<List<ForYouFeed>> {
        return queryState.preCheck {
            repo.getHashTagSectionsById(hashtag, queryState.endCursor , sectionId , false)
                .p(h.d.z.a.a.a())
                .o {
                    val section: ComSectionResponse =
                        getGson().d(it, ComSectionResponse::class.java)
                    queryState.endCursor = section.section?.posts?.pageInfo?.endCursor
                    section.section?.posts?.nodes?.let { nodes -> g_2.N(nodes) }  ?: arrayListOf()
                }

        }
    }
    fun guestPostByChannel(
        channelId: String?
    ): u<List<ForYouFeed>> {
        return queryState.preCheck {
            repo.guestPostByChannel(channelId, queryState.endCursor)
                .p(h.d.z.a.a.a())
                .o {
                    // Guest results are also read from the top-level posts object.
                    this.savePostsToDb(JSONObject(it))

                }
        }
    }

    fun getCollabTemplateSectionById(
         templateId : String? ,
        sectionId : String
    ): u<List<ForYouFeed>> {
        return queryState.preCheck {
            repo.getCollabTemplateSectionById(templateId, queryState.endCursor,sectionId)
                .p(h.d.z.a.a.a())
                .o {
                    // Here posts sit under section; a missing section becomes an empty object,
                    // which gives an empty list and a null cursor.
                    this.savePostsToDb(JSONObject(it).optJSONObject("section") ?: JSONObject())
                }
        }
    }

    fun getJourneySectionsById(
        journeyId : String? ,
        sectionId : String?
    ): u<List<ForYouFeed>> {
        return queryState.preCheck {
            repo.getJourneySectionsById(journeyId, queryState.endCursor, sectionId)
                .p(h.d.z.a.a.a())
                .o {
                    // Uses the same section layout as the collab template loader.
                    this.savePostsToDb(JSONObject(it).optJSONObject("section") ?: JSONObject())
                }
        }
    }


    fun getUserSectionsById(userId : String? , sectionId : String ): u<List<ForYouFeed>> {
        return queryState.preCheck {
            repo.getUserSectionById( userId, queryState.endCursor,sectionId )
                .p(h.d.z.a.a.a())
                .o {
                    this.savePostsToDb(JSONObject(it).optJSONObject("section") ?: JSONObject())
                }
        }
    }

    fun getResponseSectionsById(postId : String? ,sectionId : String): u<List<ForYouFeed>> {
        return queryState.preCheck {
            repo.getResponseSectionsById( postId,  queryState.endCursor,sectionId)
                .p(h.d.z.a.a.a())
                .o {
                    this.savePostsToDb(JSONObject(it).optJSONObject("section") ?: JSONObject())
                }
        }
    }




    fun getDraftId(collabText: String? , channelId: Int?): String? {
        // The opened realm is only held for the scope; the lookup itself runs on the view model's realm
        realm().use {
            return realm.getDraftId(collabText, channelId)
        }
    }

    fun getDraftsEpisodeNumbers(channelId : String) = channelRepo.getDraftsEpisodeNumber(channelId)

    override fun onCleared() {
        super.onCleared()
        // Repo cleanup runs after the base class has done its own clearing.
        repo.clear()
    }
}
