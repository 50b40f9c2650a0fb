// Stand-in for ExoPlayer 2 (not served by any registry): track selector; MediaPlayer picks the tracks.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector {
    public Parameters parameters;

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
    }

    public static final class Parameters {
    }

    public static final class ParametersBuilder {
        public Parameters build() {
            return new Parameters();
        }
    }
}
