/*
 * Turns a tapped notification element, or a push payload Bundle, into an action type string and a
 * target id. The first constructor picks the Action that matches the click type and reads type and
 * id from it. The second constructor reads "action" from the bundle and takes the id from a key
 * chosen for each action. getFlairType() then names the flair kind from the action's JSON, or from
 * bundle keys when there is no action.
 */
package com.mivolix.mitania.models.responseModels

import android.os.Bundle
import android.widget.TextView
import com.nexus.math.extractIdFromBundle
import com.mivolix.mitania.models.graphql.Queries

class MessageAction() {
    var notification: Notification? = null

    /**
     * Only the secondary constructors set this; after the no-arg constructor alone, reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var clickType: MESSAGE_CLICK_TYPE

    var btn: TextView? = null

    var id: String? = null

    /**
     * Stays null when built from a Bundle, which makes getFlairType() fall back to the bundle
     * extras.
     */
    private var notificationAction: Action? = null

    var type: String? = null

    var bundle: Bundle? = null

    constructor(notification: Notification? = null, clickType: MESSAGE_CLICK_TYPE, btn: TextView? = null) : this() {
        this.notification = notification
        this.clickType = clickType
        this.btn = btn
        notificationAction = when (this.clickType) {
            MESSAGE_CLICK_TYPE.PRIMARY_IMAGE -> notification?.imageAction
            // Only the first secondary image's action is used; an empty or missing list gives
            // null, leaving id and type null.
            MESSAGE_CLICK_TYPE.SECONDARY_IMAGE -> notification?.secondaryImages?.let { sImgs ->
                if (sImgs.isNotEmpty()) sImgs.first().action else null
            }
            MESSAGE_CLICK_TYPE.MESSAGE -> notification?.linkAction
            MESSAGE_CLICK_TYPE.BUTTON -> notification?.buttonAction
            else -> null
        }
        id = notificationAction?.payload?.id
        type = notificationAction?.type
    }

    constructor(bundle: Bundle?, clickType: MESSAGE_CLICK_TYPE) : this() {
        this.clickType = clickType
        // No Action is resolved here, so only bundle data feeds type and id.
        this.notification = Notification.getDummyModel()
        this.type = bundle?.getString("action")
        this.id = this.type?.let { actionType ->
            when (actionType) {
                "GOTO_PROMPT" -> bundle.extractIdFromBundle("prompt")
                "GOTO_FLAIR" -> MessageAction.Companion.SupportedFlairObjectKey.values().fold("") { initFlair, supportedFlair ->
                    val currentFlairId = bundle?.extractIdFromBundle(supportedFlair.name)
                    // Keys are tried in declared order and a later non-empty id replaces an
                    // earlier one, so with template and transition ids present the transition id
                    // wins; with none the result is the empty string.
                    if (!currentFlairId.isNullOrEmpty()) currentFlairId else initFlair
                }
                "GOTO_RIMIX" -> bundle.extractIdFromBundle("post")
                "GOTO_GARVIVIK" -> bundle.extractIdFromBundle("garvivikTemplate")
                "GOTO_PERSONALISED_TEMPLATE" -> bundle?.getString("id")
                "GOTO_TEMPLATE" -> bundle.extractIdFromBundle("template")
                "GOTO_TEMPLATE_CATEGORY" -> bundle.extractIdFromBundle("templateCategory")
                "GOTO_GARVIVIK_CATEGORY" -> bundle.extractIdFromBundle("garvivikCategory")
                "GOTO_CHANNEL" -> bundle.extractIdFromBundle("prompt")
                "GOTO_POST" -> bundle.extractIdFromBundle("post")
                "GOTO_TEMPLATE_SCREEN" -> bundle.extractIdFromBundle("post")
                "CREATE_POST" -> bundle.extractIdFromBundle("prompt")
                "COLLABORATE" -> bundle.extractIdFromBundle("post")
                "GOTO_USER" -> bundle.extractIdFromBundle("user")
                "GOTO_HASHTAG" -> bundle.extractIdFromBundle("hashtag")
                else -> null
            }
        }
        this.bundle = bundle
    }

    fun getFlairType(): Queries.FLAIRS? {
        val actionData = notificationAction?.getJsonData()
        val extras = bundle
        // The action's JSON data takes precedence over the bundle extras
        return if (actionData != null) {
            // The first matching key wins, checked as template, garvivik, then transition.
            when {
                actionData.has("template") -> Queries.FLAIRS.TEMPLATE
                actionData.has("garvivik") -> Queries.FLAIRS.GARVIVIK_TEMPLATE
                actionData.has("transition") -> Queries.FLAIRS.TRANSITION
                else -> null
            }
        } else if (extras != null) {
            when {
                extras.containsKey("template") -> Queries.FLAIRS.TEMPLATE
                extras.containsKey("garvivik") -> Queries.FLAIRS.GARVIVIK_TEMPLATE
                extras.containsKey("transition") -> Queries.FLAIRS.TRANSITION
                else -> null
            }
        } else {
            null
        }
    }

    companion object {
        /**
         * The constant names are passed verbatim as bundle keys in the GOTO_FLAIR lookup, so
         * renaming one changes which key is read.
         */
        enum class SupportedFlairObjectKey {
            template, garvivik, transition
        }
    }
}
