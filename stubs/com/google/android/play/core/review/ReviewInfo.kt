// Stand-in for Play Core's ReviewInfo (see ReviewManagerFactory); never handed out here.
package com.google.android.play.core.review

class ReviewInfo
