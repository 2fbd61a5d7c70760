// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// Track selection settings: only the disabled track types are kept.
package com.google.android.exoplayer2.trackselection;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Immutable settings that keep only the disabled track types; buildUpon and build each copy that
 * set into a new instance.
 */
public class TrackSelectionParameters {
    public static final TrackSelectionParameters DEFAULT = new TrackSelectionParameters(Collections.emptySet());

    public final Set<Integer> disabledTrackTypes;

    TrackSelectionParameters(Set<Integer> disabledTrackTypes) {
        this.disabledTrackTypes = Collections.unmodifiableSet(new HashSet<>(disabledTrackTypes));
    }

    public Builder buildUpon() {
        return new Builder().setDisabledTrackTypes(disabledTrackTypes);
    }

    public static class Builder {
        private Set<Integer> disabledTrackTypes = new HashSet<>();

        public Builder setDisabledTrackTypes(Set<Integer> disabledTrackTypes) {
            this.disabledTrackTypes = new HashSet<>(disabledTrackTypes);
            return this;
        }

        public TrackSelectionParameters build() {
            return new TrackSelectionParameters(disabledTrackTypes);
        }
    }
}
