/*
 * Declares a realmGet$ and realmSet$ pair for each stored property of a video segment, sorted by
 * property name. Both methods of a pair share one Java type, and that type fixes what the property
 * can hold. The primitive long, float and boolean properties always carry a value. The String,
 * boxed Integer and Boolean, and VideoEffect properties can be null. Any class implementing the
 * interface must supply every pair.
 */
package io.realm;

import com.mivolix.mitania.models.responseModels.VideoEffect;

/**
 * Accessors of VideoSegment's stored fields, as Realm's annotation processor names them. Written
 * from VideoSegment's overrides (the processor does not run in this build).
 */
public interface com_mivolix_mitania_models_dataModels_VideoSegmentRealmProxyInterface {
    /**
     * A property's name or type has to change on its getter, its setter and every implementing
     * class together, or the pair no longer matches.
     */
    public String realmGet$addedBy();
    public void realmSet$addedBy(String value);
    public String realmGet$cameraFacing();
    public void realmSet$cameraFacing(String value);
    public String realmGet$channelType();
    public void realmSet$channelType(String value);
    /**
     * The long properties, such as this delay and the durations and times below, are primitives,
     * so none of them can record an absent value.
     */
    public long realmGet$cumulativeAudioDelay();
    public void realmSet$cumulativeAudioDelay(long value);
    public long realmGet$duration();
    public void realmSet$duration(long value);
    public String realmGet$effect();
    public void realmSet$effect(String value);
    public String realmGet$filePath();
    public void realmSet$filePath(String value);
    public String realmGet$filter();
    public void realmSet$filter(String value);
    public boolean realmGet$isCameraTransitionEnabled();
    public void realmSet$isCameraTransitionEnabled(boolean value);
    /**
     * isMuted is the only boxed Boolean among the flags, so reading it into a plain boolean throws
     * NullPointerException when it holds null.
     */
    public Boolean realmGet$isMuted();
    public void realmSet$isMuted(Boolean value);
    public boolean realmGet$isSegmentJustAfterTransitionBreakpoint();
    public void realmSet$isSegmentJustAfterTransitionBreakpoint(boolean value);
    public boolean realmGet$isSegmentJustBeforeTransitionBreakpoint();
    public void realmSet$isSegmentJustBeforeTransitionBreakpoint(boolean value);
    public long realmGet$maxRecordingDuration();
    public void realmSet$maxRecordingDuration(long value);
    public String realmGet$notchType();
    public void realmSet$notchType(String value);
    /**
     * originalHeight, originalWidth, pipScreenCoverage, sampleRate and sceneNumber are boxed
     * Integers, so a caller reading one into an int must check for null first.
     */
    public Integer realmGet$originalHeight();
    public void realmSet$originalHeight(Integer value);
    public String realmGet$originalPath();
    public void realmSet$originalPath(String value);
    public Integer realmGet$originalWidth();
    public void realmSet$originalWidth(Integer value);
    public Integer realmGet$pipScreenCoverage();
    public void realmSet$pipScreenCoverage(Integer value);
    public String realmGet$postId();
    public void realmSet$postId(String value);
    public boolean realmGet$processed();
    public void realmSet$processed(boolean value);
    public long realmGet$recordStartTime();
    public void realmSet$recordStartTime(long value);
    public float realmGet$recordingSpeed();
    public void realmSet$recordingSpeed(float value);
    public Integer realmGet$sampleRate();
    public void realmSet$sampleRate(Integer value);
    public boolean realmGet$sceneMarker();
    public void realmSet$sceneMarker(boolean value);
    public Integer realmGet$sceneNumber();
    public void realmSet$sceneNumber(Integer value);
    public String realmGet$segmentState();
    public void realmSet$segmentState(String value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    /**
     * transition is the only property typed by a model class rather than a string, number or flag.
     */
    public VideoEffect realmGet$transition();
    public void realmSet$transition(VideoEffect value);
    public long realmGet$trimDuration();
    public void realmSet$trimDuration(long value);
    public long realmGet$trimStartTime();
    public void realmSet$trimStartTime(long value);
    public boolean realmGet$trimmedFileValid();
    public void realmSet$trimmedFileValid(boolean value);
    public String realmGet$videoId();
    public void realmSet$videoId(String value);
    public String realmGet$videoSegmentId();
    public void realmSet$videoSegmentId(String value);
}
