/*
 * Runs a multi-step flow that either creates a new channel or edits one part of an existing
 * channel, swapping fragments according to a launch mode read from the starting intent. The
 * companion builds intents that carry the mode and, for edits, a channel id. onCreate reads the
 * mode and, on first creation only, enters CHANNEL_INIT, which dispatchStep turns into the first
 * real step. Update steps load the channel into the shared ChannelViewModel before showing the
 * field fragment. Hosted fragments then call createChannel or updateChannel, which run the view
 * model request off the main thread, report progress through ResultCallback, and end with a result
 * or by opening the channel page.
 */
package com.mivolix.mitania.views.channelPage

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import com.app.resources.getColor
import com.nexus.math.addItemSafely
import com.nexus.math.setLightStatusBar
import com.mivolix.mitania.viewModels.ChannelViewModel
import com.mivolix.mitania.views.baseViews.BaseActivity
import com.mivolix.mitania.R
import com.mivolix.mitania.models.UserManager
import com.mivolix.mitania.models.responseModels.CommonSectionId
import com.mivolix.mitania.views.channelPage.channelCategory.ChannelCategoryFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_channel_creation.*
import timber.log.Timber

class ChannelCreationActivity : BaseActivity() {

  companion object {

    private const val LAUNCH_MODE = "LAUNCH_MODE"
    private const val LAUNCH_MODE_NORMAL = 1
    private const val LAUNCH_MODE_EDIT = 2
    private const val LAUNCH_MODE_EDIT_CALL_RESULT = 3
    private const val LAUNCH_MODE_EDIT_UPDATE_CHANNEL = 4
    const val CHANNEL_ID = "CHANNEL_ID"

    private const val LAUNCH_MODE_EDIT_UPDATE_CAT = 1546

    private const val LAUNCH_MODE_EDIT_UPDATE_DESC = 1774

    private const val LAUNCH_MODE_EDIT_UPDATE_NAME = 1674

    /**
     * Carries only the mode and no channel id, so a mode that goes through updateChannelField will
     * finish the activity at once when launched this way.
     */
    fun createIntentForMode(context: BaseActivity?, launchMode: Int): Intent {
      val intent = Intent(context, ChannelCreationActivity::class.java)
      intent.putExtra(LAUNCH_MODE, launchMode)
      return intent
    }

    /**
     * Uses the category-update mode, so the flow opens directly on category editing for the given
     * channel.
     */
    fun createEditIntent(context: BaseActivity?, channelId: String?): Intent {
      val intent = Intent(context, ChannelCreationActivity::class.java)
      intent.putExtra(LAUNCH_MODE, LAUNCH_MODE_EDIT_UPDATE_CAT)
      intent.putExtra(CHANNEL_ID, channelId)
      return intent
    }

    fun createDescriptionEditIntent(context: BaseActivity?, channelId: String?): Intent {
      val intent = Intent(context, ChannelCreationActivity::class.java)
      intent.putExtra(LAUNCH_MODE, LAUNCH_MODE_EDIT_UPDATE_DESC)
      intent.putExtra(CHANNEL_ID, channelId)
      return intent
    }

    fun createNameEditIntent(context: BaseActivity?, channelId: String?): Intent {
      val intent = Intent(context, ChannelCreationActivity::class.java)
      intent.putExtra(LAUNCH_MODE, LAUNCH_MODE_EDIT_UPDATE_NAME)
      intent.putExtra(CHANNEL_ID, channelId)
      return intent
    }
  }

  private val viewModel: ChannelViewModel by viewModels()
  /**
   * Stays NORMAL when the intent has no mode extra, which leads to the plain creation step.
   */
  private var launchMode = LAUNCH_MODE_NORMAL
  private var step = ChannelCreationStep.CHANNEL_INIT

  /**
   * True only for the generic edit and category-update modes; name and description edits count as
   * not editing here, which affects whether the category fragment is added over or replaces the
   * current one.
   */
  private val isChannelEditMode
    get() = isLaunchModeActive(LAUNCH_MODE_EDIT) || isLaunchModeActive(LAUNCH_MODE_EDIT_UPDATE_CAT)

  private val isNotChannelEditMode
    get() = !isChannelEditMode

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Must run before setStep, because dispatching CHANNEL_INIT branches on launchMode.
    readLaunchMode()
    setContentView(R.layout.activity_channel_creation)
    window?.run { setLightStatusBar() }
    fl_container.setBackgroundColor(getColor(R.color.gray_main))
    // After recreation the fragment manager restores the shown fragment, so the step is not
    // dispatched again; step itself resets to CHANNEL_INIT.
    if (savedInstanceState == null) setStep(ChannelCreationStep.CHANNEL_INIT)
  }

  fun isChannelCategoryUpdateFlow() = isLaunchModeActive(LAUNCH_MODE_EDIT_UPDATE_CAT)

  fun goToCategories() {
    setStep(ChannelCreationStep.CHANNEL_CATEGORIES)
  }

  /**
   * setStep and dispatchStep call each other until a fragment step is reached, e.g. name edit:
   * CHANNEL_INIT to UPDATE_CHANNEL_NAME, then updateChannelField to CHANNEL_NAME, which shows
   * ChannelNameFragment with argument 0.
   */
  private fun setStep(newStep: ChannelCreationStep) {
    step = newStep
    dispatchStep(step)
  }

  private fun dispatchStep(step: ChannelCreationStep) {
    when (step) {
      ChannelCreationStep.CHANNEL_INIT -> {
        // The launch mode decides which step is shown first
        when (launchMode) {
          LAUNCH_MODE_EDIT_UPDATE_CAT ->
            setStep(ChannelCreationStep.UPDATE_CHANNEL_CATEGORIES)
          LAUNCH_MODE_EDIT_UPDATE_NAME ->
            setStep(ChannelCreationStep.UPDATE_CHANNEL_NAME)
          LAUNCH_MODE_EDIT_UPDATE_DESC ->
            setStep(ChannelCreationStep.UPDATE_CHANNEL_DESCRIPTION)
          LAUNCH_MODE_EDIT -> setStep(ChannelCreationStep.UPDATE_CHANNEL_INTRO)
          else -> setStep(ChannelCreationStep.CHANNEL_CREATION)
        }
      }
      ChannelCreationStep.CHANNEL_CREATION -> {
        // Creation and the generic edit both reach this step and show the name fragment with
        // argument 1.
        replaceFragment(ChannelNameFragment.newInstance(1), Transition.NONE, addToBackStack = false, isAdd = false)
      }
      ChannelCreationStep.UPDATE_CHANNEL_INTRO -> {
        updateChannelField(ChannelCreationStep.CHANNEL_CREATION)
      }
      ChannelCreationStep.UPDATE_CHANNEL_CATEGORIES -> {
        updateChannelField(ChannelCreationStep.CHANNEL_CATEGORIES)
      }
      ChannelCreationStep.UPDATE_CHANNEL_NAME -> {
        updateChannelField(ChannelCreationStep.CHANNEL_NAME)
      }
      ChannelCreationStep.UPDATE_CHANNEL_DESCRIPTION -> {
        updateChannelField(ChannelCreationStep.CHANNEL_DESCRIPTION)
      }
      ChannelCreationStep.CHANNEL_CATEGORIES -> {
        // Goes on the back stack so back returns to the prior screen; there is no slide when
        // categories are the first screen of a category edit, and outside edit mode the fragment
        // is added over the name fragment instead of replacing it.
        replaceFragment(
            ChannelCategoryFragment.newInstance(),
            if (isLaunchModeActive(LAUNCH_MODE_EDIT_UPDATE_CAT)) {
              Transition.NONE
            } else {
              Transition.RIGHT_TO_LEFT
            }, addToBackStack = true, isAdd = isNotChannelEditMode
        )
      }
      ChannelCreationStep.CHANNEL_NAME -> {
        replaceFragment(
            ChannelNameFragment.newInstance(0),
            Transition.NONE, addToBackStack = false, isAdd = false
        )
      }
      ChannelCreationStep.CHANNEL_DESCRIPTION -> {
        replaceFragment(
            ChannelDescriptionFragment.newInstance(),
            Transition.NONE, addToBackStack = false, isAdd = false
        )
      }
    }
  }

  /**
   * Compares the loaded channel with the user's current values; if no channel is loaded, any
   * non-null value counts as a change.
   */
  private fun hasChannelChanges(): Boolean {
    return viewModel.channel?.categories != viewModel.selectedCategories
        || viewModel.channel?.channelEngagement != viewModel.selectedEngagement
        || viewModel.channel?.title != viewModel.channelTitle
        || viewModel.channel?.description != viewModel.channelDescription
  }

  fun updateChannel(subscription: CompositeDisposable, callback: ResultCallback?) {
    // With nothing changed, the activity closes as cancelled and no request is sent.
    if (!hasChannelChanges()) {
      setResult(RESULT_CANCELED)
      finish()
      return
    }
    // doOnSubscribe passes true and doFinally passes false, so the callback brackets the request
    // whether it succeeds or fails.
    subscription.addItemSafely(viewModel.updateChannel()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { callback?.notifyFinished(true) }
        .doFinally { callback?.notifyFinished(false) }
        .subscribe({
          callback?.onSuccess()
          // Marks the user's channel section for refresh so other screens reload it.
          UserManager.addSectionToUpdate(CommonSectionId.USER_CHANNELS)
          setResult(RESULT_OK)
          finish()
        }) {
          Timber.e(it)
          callback?.onError(it)
        })
  }

  fun createChannel(subscription: CompositeDisposable, callback: ResultCallback?) {
    subscription.addItemSafely(viewModel.createChannel()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe { callback?.notifyFinished(true) }
        .doFinally { callback?.notifyFinished(false) }
        .subscribe({ channelId ->
          if (isLaunchModeActive(LAUNCH_MODE_EDIT_CALL_RESULT) || isLaunchModeActive(LAUNCH_MODE_EDIT_UPDATE_CHANNEL)) {
            setResult(RESULT_OK, Intent().apply { putExtra("channel", channelId) })
            finish()
          } else {
            openChannelPage(channelId)
          }
        }) {
          Timber.e(it)
          callback?.onError(it)
          // Creation failures also show a snackbar, while update failures only reach the callback.
          showSnack(R.string.channel_error)
        }
    )
  }

  private fun openChannelPage(channelId: String) {
    val intent = Intent(this, ChannelPageActivity::class.java)
    intent.putExtra("channel", channelId)
    launchActivity(intent, finishCurrent = true)
  }

  private fun readLaunchMode() {
    launchMode = intent.getIntExtra(LAUNCH_MODE, LAUNCH_MODE_NORMAL)
  }

  private fun isLaunchModeActive(mode: Int) = launchMode == mode

  private fun updateChannelField(step: ChannelCreationStep) {
    // A missing or empty id finishes the activity without setting any result.
    val channelId = intent?.extras?.getString(CHANNEL_ID, null)
    if (channelId.isNullOrEmpty()) {
      finish()
    } else {
      viewModel.initStateWithChannelId(channelId)
      setStep(step)
    }
  }

  enum class ChannelCreationStep {
    CHANNEL_INIT,
    CHANNEL_CREATION,
    CHANNEL_CATEGORIES,
    CHANNEL_NAME,
    CHANNEL_DESCRIPTION,
    UPDATE_CHANNEL_INTRO,
    UPDATE_CHANNEL_CATEGORIES,
    UPDATE_CHANNEL_NAME,
    UPDATE_CHANNEL_DESCRIPTION;
  }

  /**
   * notifyFinished gets true when a request starts and false when it ends; onSuccess is only
   * called by updateChannel, never by createChannel.
   */
  interface ResultCallback {
    fun notifyFinished(started: Boolean)
    fun onSuccess() {}
    fun onError(e: Throwable) {}
  }
}
