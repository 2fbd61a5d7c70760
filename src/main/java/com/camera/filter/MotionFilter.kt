/*
 * Reframes a camera preview around detected faces by drawing the frame on a quad that is enlarged
 * past the viewport and shifted as faces move. Each drawFrame call reduces FaceMesh landmarks to
 * one tracked point and smooths it in two stages: a gain-weighted offset, then a fixed-fraction
 * follow. It then derives a window of bounds in normalized space. Those bounds become a 13-float
 * list that fillMesh turns into GL corner positions and texture weights; updateMesh writes them
 * into the inherited quadVertices and uploads a fresh vertex buffer before the base renderer
 * draws. Tracking and animation state lives in fields shared across frames, and reinitializeFields
 * restores it when releaseGl runs.
 */
package com.camera.filter

import android.graphics.PointF
import android.graphics.RectF
import android.opengl.GLES20
import com.google.mediapipe.formats.proto.LandmarkProto.NormalizedLandmarkList
import com.google.mediapipe.solutions.facemesh.FaceMeshResult
import com.zalreren.GlHelper
import com.logging.Logger
import com.lannonia.Mesh
import com.nexus.math.isValidIndex

class MotionFilter(isExternalOES: Boolean) : GlPreviewRenderer(
    GlPreviewRenderer.DEFAULT_VERTEX_SHADER,
    GlPreviewRenderer.DEFAULT_FRAGMENT_SHADER,
    isExternalOES
) {

    private val TAG = "GL_MOTION_FILTER"

    private val maxScale = 0.15f
    private val animationFrame = 10
    /**
     * The zoom-in animation grows each bound by 0.15 / 10 = 0.015 per frame, so after 10 frames
     * the window spans -0.15 to 1.15, the same as targetedFrameVertex's starting value.
     */
    private val deltaFrameVertex = maxScale / animationFrame

    /**
     * Declared val, but its fields are changed in place during the animation and by
     * reinitializeFields.
     */
    private val tempFrameVertex = FrameBounds(0f, 0f, 1f, 1f)
    private var targetedFrameVertex = FrameBounds(-maxScale, -maxScale, 1f + maxScale, 1f + maxScale)
    /**
     * Holds a reference to the chosen bounds object, not a copy, so later in-place changes to that
     * object show through; when no branch updates it, the previous bounds are drawn again.
     */
    private var zoomHoldFrameVertex = FrameBounds(0f, 0f, 1f, 1f)

    /**
     * Half the window size: the window is 1.3 wide, so it covers the unit square only while the
     * smoothed point stays within [0.35, 0.65] on both axes.
     */
    private val fixedFactor = 0.65f
    private val mesh = Mesh()
    /**
     * Added to the base class's positionComponents to give the per-vertex stride used when writing
     * quadVertices.
     */
    private var drawPositionInVertices = 3
    /**
     * Accumulated prediction: each face frame adds the smoothed offset to it.
     */
    private val currentPoint = Points(0.5f, 0.5f)
    private val lastPoints = Points(0.5f, 0.5f) // previous faceVertex
    private val smoothedPos = Points(0.5f, 0.5f)
    /**
     * Target that smoothedPos follows; it keeps its last value on frames without a face.
     */
    private val predictedPos = Points(0.5f, 0.5f)

    /**
     * Fraction of the remaining gap smoothedPos covers per frame; drops to 0.1 once several faces
     * appear and only reinitializeFields restores 0.3.
     */
    private var factorX = 0.3f
    private var factorY = 0.3f


    // Frame counters: every drawn frame, and frames with at least one face
    private var countFrame = 0
    private var faceFrame = 0

    /**
     * Maps y-down [0,1] coordinates to GL clip space, e.g. (0,0) to (-1,1), (1,1) to (1,-1), and
     * (-0.15,-0.15) to (-1.3,1.3), which places corners outside the viewport.
     */
    private fun markerToOpenGl(p: PointF) = PointF(-1f + p.x * 2f, 1f - p.y * 2f)

    private val faceLandmarkIndex = 2 // landmark used as the position of a face

    private var smoothedOffsetX = 0f
    private var smoothedOffsetY = 0f
    /**
     * Zero until setOffsetGain is called, which keeps the smoothed offsets at 0 and the prediction
     * fixed.
     */
    private var avgGainX = 0.0f
    private var avgGainY = 0.0f

    /**
     * A null list skips the mesh update, so the base renderer draws with the vertex buffer from
     * the last update.
     */
    fun drawOnCanvas(frame: Int, matrix: List<Float>?): Int {
        if (matrix != null) {
            updateMesh(matrixToMesh(matrix))
        }
        return super.drawFrame(frame)
    }


    /**
     * Clears the default framebuffer, then draws even when no face is found, reusing the last
     * prediction so the window keeps easing and the animation counter keeps advancing.
     */
    fun drawFrame(result: FaceMeshResult, frame: Int) {

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

        val landmarkSize = result.multiFaceLandmarks().size
        if (landmarkSize > 0) {
            val landmarks = result.multiFaceLandmarks()
            faceFrame++

            if (landmarks.size > 1) {
                // With several faces, the tracked point is a midpoint or middle face that can jump
                // when faces enter or leave, so following is slowed.
                factorX = 0.1f
                factorY = 0.1f
            }

            val currentFacePoint = calculateFaceCenter(landmarks)

            // First-time initialization
            if (faceFrame == 1) {
                // Makes the first delta zero so the window does not jump toward the first face.
                lastPoints.x = currentFacePoint.x
                lastPoints.y = currentFacePoint.y
            }

            // 1. Compute delta and momentum updates
            val deltaX = -(currentFacePoint.x - lastPoints.x)
            // Moving average of the inverted face motion: face x moving 0.40 to 0.45 gives deltaX
            // -0.05; with gain 0.5 and offset 0 the offset becomes -0.025.
            smoothedOffsetX += avgGainX * (deltaX - smoothedOffsetX)

            val deltaY = -(currentFacePoint.y - lastPoints.y)
            smoothedOffsetY += avgGainY * (deltaY - smoothedOffsetY)

            // 2. nudge to sync first face
            if (faceFrame < animationFrame + 5) {
                // For the first 15 face frames the offset is held to ±0.01, so -0.025 becomes
                // -0.01 and currentPoint moves at most 0.01 per axis.
                smoothedOffsetX = smoothedOffsetX.coerceIn(-0.01f, 0.01f) // Very small nudge
                smoothedOffsetY = smoothedOffsetY.coerceIn(-0.01f, 0.01f)
            }

            // 3. Set predicted position
            predictedPos.x = currentPoint.x + smoothedOffsetX
            predictedPos.y = currentPoint.y + smoothedOffsetY

            // 4. Carry the prediction forward and keep this face position as the base of the next delta
            currentPoint.x = predictedPos.x
            currentPoint.y = predictedPos.y

            lastPoints.x = currentFacePoint.x
            lastPoints.y = currentFacePoint.y
        } else {
            Log("face landmarks size is 0")
        }
            // Constant speed smoothing, does not take velocity into account. It moves at a fixed fraction regardless of how fast the person is moving.
            smoothedPos.x += factorX * (predictedPos.x - smoothedPos.x)
            smoothedPos.y += factorY * (predictedPos.y - smoothedPos.y)

            // With smoothedPos at (0.5, 0.5) the bounds are -0.15 to 1.15 on both axes.
            val left = smoothedPos.x - fixedFactor
            val right = smoothedPos.x + fixedFactor
            val top = smoothedPos.y - fixedFactor
            val bottom = smoothedPos.y + fixedFactor
            // Counts every drawn frame, so the zoom-in runs for the first 10 frames whether or not
            // a face is present.
            if (countFrame < animationFrame) {
                tempFrameVertex.left -= deltaFrameVertex
                tempFrameVertex.top -= deltaFrameVertex
                tempFrameVertex.right += deltaFrameVertex
                tempFrameVertex.bottom += deltaFrameVertex
                zoomHoldFrameVertex = tempFrameVertex
            } else if (RectF(left, top, right, bottom)
                    .contains(0f, 0f, 1f, 1f)
            ) {
                // Reached only when the window covers the whole unit square, i.e. left and top at
                // most 0, and right and bottom at least 1.
                targetedFrameVertex.left = left
                targetedFrameVertex.right = right
                targetedFrameVertex.top = top
                targetedFrameVertex.bottom = bottom
                zoomHoldFrameVertex = targetedFrameVertex
            } else {
                // Set the stabilizing point directly to the center.
                currentPoint.x = 0.5f
                // The bounds are not updated this frame; the reset pulls the next prediction back
                // toward the centre.
                currentPoint.y = 0.5f
            }

            // Four corners in top-left, top-right, bottom-left, bottom-right order, followed by a
            // scale and four corner weights of 1.
            val array = listOf(
                zoomHoldFrameVertex.left, zoomHoldFrameVertex.top,  //left, top
                zoomHoldFrameVertex.right, zoomHoldFrameVertex.top,  //right, top
                zoomHoldFrameVertex.left, zoomHoldFrameVertex.bottom,  //left, bottom
                zoomHoldFrameVertex.right, zoomHoldFrameVertex.bottom,  //right, bottom
                1f, 1f, 1f, 1f, 1f
            ) // Init array with stored data


        drawOnCanvas(frame, array)
        // Incremented after drawing, so the first call still sees 0 and takes the animation
        // branch.
        countFrame++
    }


    /**
     * Reduces all faces to one point from landmark faceLandmarkIndex. One face gives its landmark.
     * An even count gives the midpoint of the leftmost and rightmost faces. An odd count gives the
     * face in the middle by x.
     */
    private fun calculateFaceCenter(landmarks: List<NormalizedLandmarkList>): Points {
        var faceDetectedCenter: Points
        if (landmarks.size == 1) {
            val singleFaceLandmarks = landmarks.first().getLandmark(faceLandmarkIndex)
            faceDetectedCenter = Points(singleFaceLandmarks.x, singleFaceLandmarks.y)
        } else {
            Log("number of people -> ${landmarks.size}")
            // Sorting by the x coordinate of the tracked landmark, left to right
            val sortedLandmarks = landmarks.sortedWith(compareBy<NormalizedLandmarkList> {
                it.getLandmark(faceLandmarkIndex).x
            })

            faceDetectedCenter = if (landmarks.size % 2 == 0) {
                val firstFaceLandmarks = sortedLandmarks.first().getLandmark(faceLandmarkIndex)
                val secondFaceLandmarks = sortedLandmarks.last().getLandmark(faceLandmarkIndex)

                // Midpoint between the leftmost and the rightmost face
                Points(
                    (firstFaceLandmarks.x + secondFaceLandmarks.x) / 2f,
                    (firstFaceLandmarks.y + secondFaceLandmarks.y) / 2f)
            } else {
                // With 3 faces this picks sorted index 1, with 5 faces index 2.
                val middlePeople = sortedLandmarks[(sortedLandmarks.size - 1) / 2].getLandmark(
                    faceLandmarkIndex
                )
                Points(middlePeople.x, middlePeople.y)
            }
        }
        return faceDetectedCenter
    }

    private fun fillMesh(
        markers: List<Float>
    ): Mesh {
        // Mutates and returns the single shared mesh instance rather than a new one.
        mesh.apply {
            topLeft =
                markerToOpenGl(
                    PointF(markers[0], markers[1])
                )
            topRight =
                markerToOpenGl(
                    PointF(markers[2], markers[3])
                )
            bottomLeft =
                markerToOpenGl(
                    PointF(markers[4], markers[5])
                )
            bottomRight =
                markerToOpenGl(
                    PointF(markers[6], markers[7])
                )

            // Entries 8 to 12 are optional; any missing one defaults to 1.
            scale = if (markers.isValidIndex(8)) markers[8] else 1f
            topLeftWeight = if (markers.isValidIndex(9)) markers[9] else 1f
            topRightWeight = if (markers.isValidIndex(10)) markers[10] else 1f
            bottomLeftWeight = if (markers.isValidIndex(11)) markers[11] else 1f
            bottomRightWeight = if (markers.isValidIndex(12)) markers[12] else 1f

            // A zero corner weight falls back to 1
            if (topLeftWeight == 0f) topLeftWeight = 1f
            if (topRightWeight == 0f) topRightWeight = 1f
            if (bottomLeftWeight == 0f) bottomLeftWeight = 1f
            if (bottomRightWeight == 0f) bottomRightWeight = 1f
        }
        return mesh
    }

    private fun matrixToMesh(
        markers: List<Float>
    ): Mesh {
        return fillMesh(markers)
    }

    /**
     * Clears only the momentum offsets; positions and counters are kept.
     */
    fun reset() {
        smoothedOffsetX = 0f
        smoothedOffsetY = 0f
    }

    /**
     * Returns the tracked points to the centre and zeros both counters, so the next frames replay
     * the zoom-in from the unit square.
     */
    fun reinitializeFields() {
        // 1. Coordinates and Velocity
        factorX = 0.3f
        factorY = 0.3f
        countFrame = 0
        faceFrame = 0
        reset()

        lastPoints.x = 0.5f
        lastPoints.y = 0.5f
        smoothedPos.x = 0.5f
        smoothedPos.y = 0.5f
        currentPoint.x = 0.5f
        currentPoint.y = 0.5f

        // 2. Animation Vertices
        tempFrameVertex.left = 0f
        tempFrameVertex.top = 0f
        tempFrameVertex.right = 1f
        tempFrameVertex.bottom = 1f
        targetedFrameVertex.left = -maxScale
        targetedFrameVertex.top = -maxScale
        targetedFrameVertex.right = 1f + maxScale
        targetedFrameVertex.bottom = 1f + maxScale
    }

    /**
     * Writes positions and texture coordinates into quadVertices, then replaces the vertex buffer,
     * so each call deletes vboHandle and allocates a new one.
     */
    private fun updateMesh(mesh: Mesh?) {
        if (mesh == null) return
        val vertexPosInVertices = drawPositionInVertices + positionComponents
        writeVertexPositions(vertexPosInVertices, mesh)
        writeTexCoords(vertexPosInVertices, mesh)
        GLES20.glDeleteBuffers(1, intArrayOf(vboHandle), 0)
        vboHandle = GlHelper.createVertexBufferFromArray(quadVertices)
    }

    /**
     * Each vertex record starts at stride × index, with x and y at offsets 0 and 1, in top-left,
     * top-right, bottom-left, bottom-right order.
     */
    private fun writeVertexPositions(position: Int, mesh: Mesh) {
        quadVertices.let {
            it[position * 0 + 0] = mesh.topLeft.x
            it[position * 0 + 1] = mesh.topLeft.y
            it[position * 1 + 0] = mesh.topRight.x
            it[position * 1 + 1] = mesh.topRight.y
            it[position * 2 + 0] = mesh.bottomLeft.x
            it[position * 2 + 1] = mesh.bottomLeft.y
            it[position * 3 + 0] = mesh.bottomRight.x
            it[position * 3 + 1] = mesh.bottomRight.y
        }
    }

    /**
     * Writes texture coordinates at offsets 3 and 4 of each record as fixed UVs scaled by mesh
     * weights. With all weights 1, they come out as (0,1), (1,1), (0,0), (1,0).
     */
    private fun writeTexCoords(position: Int, mesh: Mesh) {
        quadVertices.let {
            val tlU = mesh.bottomLeftWeight
            val brU = mesh.bottomRightWeight
            val tlV = mesh.topLeftWeight
            val brV = mesh.topRightWeight

            it[position * 0 + 3 + 0] = tlU * 0F
            it[position * 0 + 3 + 1] = tlU * (1f)

            it[position * 1 + 3 + 0] = brU * (1f)
            it[position * 1 + 3 + 1] = brU * (1f)

            it[position * 2 + 3 + 0] = tlV * (0f)
            it[position * 2 + 3 + 1] = tlV * (0f)

            it[position * 3 + 3 + 0] = brV * (1f)
            it[position * 3 + 3 + 1] = brV * (0f)
        }
    }

    /**
     * Sets one gain for both axes: 0 keeps offsets at 0, 1 makes each offset equal the latest
     * delta.
     */
    fun setOffsetGain(gain: Float) {
        avgGainX = gain
        avgGainY = gain
    }

    /**
     * Also resets tracking, so a renderer re-created after release starts from the centre with a
     * fresh zoom-in.
     */
    override fun releaseGl() {
        super.releaseGl()
        reinitializeFields()
    }

    private fun Log(message: String) {
        Logger.tag(TAG).log(message)
    }

    /**
     * Bounds in y-down normalized space, where (0,0,1,1) is the full frame and values beyond it
     * zoom in.
     */
    data class FrameBounds(
        var left: Float = 0f,
        var top: Float = 0f,
        var right: Float = 1f,
        var bottom: Float = 1f
    ) {
        override fun toString(): String {
            return "FrameVertices(left=$left, top=$top, right=$right, bottom=$bottom)"
        }
    }

    data class Points(var x: Float, var y: Float) {
        override fun toString(): String {
            return "Points(xCoord=$x, yCoord=$y)"
        }
    }
}
