// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
package com.google.android.exoplayer2;

public interface LoadControl {}
