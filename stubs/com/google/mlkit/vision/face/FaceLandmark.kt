// Stand-in for ML Kit face detection (com.google.mlkit:face-detection), not served here: one
// landmark of a detected face. Only the members the app calls.
package com.google.mlkit.vision.face

import android.graphics.PointF

class FaceLandmark(val landmarkType: Int, val position: PointF)
