package com.mivolix.mitania.start

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

/**
 * Runs as Robolectric starts to set up each test (META-INF/services). Robolectric then drops the
 * ActivityThread, clears the main looper, and runs what is posted to it before it makes the new
 * ActivityThread. An answer to the previous test's app that lands in that gap (a feed page: Glide binds
 * its rows and registers a receiver) fails the next test in its setup with "activityThread is null".
 * A device has no such gap. Waiting here until the stand-in has been quiet lets those answers land
 * before the looper is cleared.
 */
class QuietBetweenTests : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = StartHooks.awaitQuietBetweenTests()
}
