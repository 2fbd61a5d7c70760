/*
 * Drives the edit-profile screen under Robolectric with a paused main looper, against the backend
 * that StartHooks boots once for the class, and reads and edits user u1's record in the backend
 * store directly. Each test opens the screen through launch and acts through the tap, tapText,
 * texts and waitFor helpers from UserProfileActivityTest. It then waits until the save or link
 * shows up in the store or on screen, and puts back the fields it touched in a finally block so
 * later tests see the seeded record. Screens the app starts for a result (the image cropper,
 * AppAuth's authorisation screen) are built from the intent the shadow recorded, and their results
 * are fed back with receiveResult.
 */
package com.mivolix.mitania.views.userProfile

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import com.mivolix.mitania.R
import com.mivolix.mitania.helpers.imagecropper.CropImageActivity
import com.mivolix.mitania.start.OutsideHosts
import com.mivolix.mitania.start.StartHooks
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tap
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.tapText
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.texts
import com.mivolix.mitania.views.userProfile.UserProfileActivityTest.Companion.waitFor
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Edit profile: name, user name and bio saved to the server (empty and taken user names refused), the picture changed (uploaded) and removed, YouTube and Spotify linked. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class EditProfileTest {
    companion object {
        /**
         * beforeBoot runs once before any test in the class; per-test setup happens through
         * beforeLaunch, which launch calls.
         */
        @JvmStatic @BeforeClass fun startServer() = StartHooks.beforeBoot()
    }

    /**
     * A getter, so each read fetches u1's live map from the store again; tests change that map in
     * place and restore it, and the !! fails at once if u1 is missing.
     */
    private val asha get() = StartHooks.backend().store.get("users", "u1")!!

    /** The screen as the profile's edit button starts it. */
    private fun launch(): EditProfileActivity {
        val app = RuntimeEnvironment.getApplication()
        StartHooks.beforeLaunch(app)
        val intent = Intent(app, EditProfileActivity::class.java).putExtra("EDIT_TYPE", "EDIT_USER_DATA")
        // setup runs create, start and resume, but the form is filled asynchronously, so polling
        // until the user name box holds the stored value ensures the fields are loaded before a
        // test types into them.
        val edit = Robolectric.buildActivity(EditProfileActivity::class.java, intent).setup().get()
        waitFor("asha's data") { edit.findViewById<EditText>(R.id.user_name_edit_text)?.text?.toString() == "asha" }
        return edit
    }

    private fun EditProfileActivity.type(id: Int, text: String) =
        findViewById<EditText>(id).run { requestFocus(); setText(text) }

    @Test
    fun changesNameUserNameAndBioAndRefusesEmptyOrTakenUserNames() {
        // Snapshots the four fields a save can change, including userNameUpdated, so putAll in
        // finally can restore them even if an assertion fails midway.
        val saved = listOf("name", "username", "bio", "userNameUpdated").associateWith { asha[it] }
        try {
            val edit = launch()
            val save = edit.findViewById<View>(R.id.save_text_view)
            // An empty user name must be refused with the screen's own error string; texts
            // searches the window and any dialogs that are showing.
            edit.type(R.id.user_name_edit_text, "")
            tap(save)
            waitFor("the empty user name refused") { edit.getString(R.string.user_name_empty_error_text) in edit.texts() }
            // This is another seeded user's name, so the server refuses it as taken, and the
            // stored username must still be the original.
            edit.type(R.id.user_name_edit_text, "ravi")
            tap(save)
            waitFor("the taken user name refused") { "This username is already taken" in edit.texts() }
            assertEquals("asha", asha["username"])

            edit.type(R.id.name_edit_text, "Asha K")
            edit.type(R.id.user_name_edit_text, "asha_k")
            edit.type(R.id.bio_edit_text, "Monsoon dancer")
            tap(save)
            // The screen finishes only after a successful save, so isFinishing tells the test that
            // the server accepted all three fields.
            waitFor("the save") { edit.isFinishing }
            assertEquals(listOf("Asha K", "asha_k", "Monsoon dancer"), listOf(asha["name"], asha["username"], asha["bio"]))
        } finally {
            asha.putAll(saved)
        }
    }

    @Test
    fun removesTheProfilePicture() {
        val picture = asha["profileImage"]
        try {
            val edit = launch()
            // Tapping the picture opens a chooser; tapText waits for the remove option and taps
            // it, or its clickable row.
            tap(edit.findViewById<View>(R.id.user_dp_view))
            edit.tapText(edit.getString(R.string.remove_profile_photo))
            tap(edit.findViewById<View>(R.id.save_text_view))
            waitFor("the save") { edit.isFinishing }
            assertNull(asha["profileImage"])
        } finally {
            asha["profileImage"] = picture
        }
    }

    @Test
    fun changesThePictureToOneUploadedToTheServer() {
        val picture = asha["profileImage"]
        try {
            val edit = launch()
            tap(edit.findViewById<View>(R.id.user_dp_view))
            edit.tapText(edit.getString(R.string.select_from_gallery))
            // the cropper, which first asks the gallery for a picture: the user picks a PNG, then taps "Select"
            val cropRequest = shadowOf(edit).nextStartedActivityForResult
            val crop = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup().get()
            // A 64 by 48 RGB PNG written to the cropper's cache directory gives it a real,
            // decodable file behind a file Uri.
            val png = File(crop.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
            // Answers the cropper's own gallery request with RESULT_OK and that file Uri.
            shadowOf(crop).receiveResult(shadowOf(crop).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
            crop.tapText(edit.getString(R.string.text_select))
            assertTrue(crop.isFinishing)
            // The cropper's result code and intent are passed on unchanged, as the framework would
            // deliver them.
            shadowOf(edit).receiveResult(cropRequest.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
            tap(edit.findViewById<View>(R.id.save_text_view))
            waitFor("the save") { edit.isFinishing }
            // The saved profileImage is a map whose originalUrl ends in the upload's key; that
            // last path segment is looked up in the uploads collection to prove the file reached
            // the server.
            val url = (asha["profileImage"] as Map<*, *>)["originalUrl"].toString()
            assertNotNull("the uploaded file behind $url", StartHooks.backend().store.get("uploads", url.substringAfterLast('/')))
        } finally {
            asha["profileImage"] = picture
        }
    }

    @Test
    fun cropScreenTurnedWithThePhoneStillCropsThePickedPicture() {
        // This test never taps save, so it changes nothing on the server and needs no restore.
        val edit = launch()
        tap(edit.findViewById<View>(R.id.user_dp_view))
        edit.tapText(edit.getString(R.string.select_from_gallery))
        val cropRequest = shadowOf(edit).nextStartedActivityForResult
        // The controller is kept so that the same cropper can be recreated after the picked image
        // has been delivered.
        val controller = Robolectric.buildActivity(CropImageActivity::class.java, cropRequest.intent).setup()
        val picker = controller.get()
        val png = File(picker.cacheDir, "picked.png").also { ImageIO.write(BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", it) }
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        // the phone is turned: the crop screen is made again, then the user taps "Select"
        val crop = controller.recreate().get()
        crop.tapText(edit.getString(R.string.text_select))
        // The recreated screen must still answer Select with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(crop).resultCode)
    }

    @Test
    fun linksATwitterHandleThroughAddAccount() {
        @Suppress("UNCHECKED_CAST")
        val links = asha["socialLinks"] as MutableMap<String, Any?>
        val was = links["twitter"]
        try {
            val edit = launch()
            tap(edit.findViewById<View>(R.id.twitter_row))
            // Tapping the Twitter row starts AddAccountActivity, with SOCIAL_ACCOUNT naming the
            // network; that intent is replayed to build the screen.
            val next = shadowOf(edit).nextStartedActivity
            assertEquals("Twitter", next.getStringExtra("SOCIAL_ACCOUNT"))
            val add = Robolectric.buildActivity(AddAccountActivity::class.java, next).setup().get()
            add.findViewById<EditText>(R.id.etSocialId).setText("asha_tw")
            tap(add.findViewById<View>(R.id.save_text_view))
            // Both waits are needed: the handle must reach the store, and the screen must close on
            // its own afterwards.
            waitFor("the link on the server") { links["twitter"] == "asha_tw" }
            waitFor("the screen to close") { add.isFinishing }
        } finally {
            links["twitter"] = was
        }
    }

    @Test
    fun linksTheYoutubeChannelTheUserConfirmsThroughAppAuth() {
        @Suppress("UNCHECKED_CAST")
        val links = asha["socialLinks"] as MutableMap<String, Any?>
        val was = links["youtube"]
        try {
            val edit = launch()
            tap(edit.findViewById<View>(R.id.youtube_row))
            // AppAuth's screen sends the authorisation page to the browser, where the user confirms it
            val authRequest = shadowOf(edit).nextStartedActivityForResult
            val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authRequest.intent).setup()
            val app = RuntimeEnvironment.getApplication()
            // The browser intent is read from the application's shadow, not the activity's.
            val page = shadowOf(app).nextStartedActivity
            assertEquals(OutsideHosts.BROWSER.packageName, page.`package`)
            // The page's URL is passed to OutsideHosts.browse, and the string it returns becomes
            // the redirect Uri.
            val back = Uri.parse(OutsideHosts.browse(page.dataString!!))
            // the redirect reaches AppAuth's receiver, which hands it to the waiting screen, whose result goes back to the profile
            Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, Intent(Intent.ACTION_VIEW, back)).create()
            // Pause, newIntent with the forwarded intent, then resume: on resume the management
            // activity reads the response and sets its result.
            auth.pause().newIntent(shadowOf(app).nextStartedActivity).resume()
            // The edit screen gets that result under the original request intent; the waits below
            // then look for the channel in the store and in the row's account_name text.
            shadowOf(edit).receiveResult(authRequest.intent, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)
            waitFor("the channel linked on the server") { links["youtube"] == "https://www.youtube.com/channel/UCashaDancesMonsoon" }
            waitFor("the row to show the channel") { edit.findViewById<View>(R.id.youtube_row).findViewById<TextView>(R.id.account_name).text.toString() == "https://www.youtube.com/channel/UCashaDancesMonsoon" }
        } finally {
            links["youtube"] = was
        }
    }

    @Test
    fun aYoutubeSignInTheUserCancelsEndsTheLoading() {
        val edit = launch()
        tap(edit.findViewById<View>(R.id.youtube_row))
        val authRequest = shadowOf(edit).nextStartedActivityForResult
        val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, authRequest.intent).setup()
        // the user comes back from the browser without confirming: AppAuth's screen answers with a cancel
        auth.pause().resume()
        shadowOf(edit).receiveResult(authRequest.intent, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)
        // isShown != true also passes when the progress bar is gone and findViewById returns null.
        waitFor("the loader to go") { edit.findViewById<View>(R.id.progress_bar)?.isShown != true }
    }

    @Test
    fun linksTheSpotifyProfileTheUserConfirmsInItsLoginDialog() {
        @Suppress("UNCHECKED_CAST")
        val links = asha["socialLinks"] as MutableMap<String, Any?>
        val was = links["spotify"]
        try {
            val edit = launch()
            tap(edit.findViewById<View>(R.id.spotify_row))
            // The Spotify row shows a dialog whose content view's first child is the WebView
            // holding the login page.
            val dialog = ShadowDialog.getLatestDialog()
            val web = dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
            // the user confirms the page the dialog loaded; its redirect comes to the dialog's WebViewClient
            val back = OutsideHosts.browse(shadowOf(web).lastLoadedUrl)
            // Calls the client's String overload directly, as the WebView would for a redirect;
            // the dialog must then be closed and the profile linked.
            @Suppress("DEPRECATION") shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, back)
            assertFalse(dialog.isShowing)
            waitFor("the profile linked on the server") { links["spotify"] == "asha.spins" }
            waitFor("the row to show the profile") { edit.findViewById<View>(R.id.spotify_row).findViewById<TextView>(R.id.account_name).text.toString() == "asha.spins" }
        } finally {
            links["spotify"] = was
        }
    }

    @Test
    fun aCapitalTypedPastTheUserNameLimitIsCutBack() {
        val edit = launch()
        // 33 characters, 32 lower-case a followed by B; the box keeps only the first 32, so the
        // capital is dropped.
        edit.type(R.id.user_name_edit_text, "a".repeat(32) + "B")
        assertEquals("a".repeat(32), edit.findViewById<EditText>(R.id.user_name_edit_text).text.toString())
    }
}
