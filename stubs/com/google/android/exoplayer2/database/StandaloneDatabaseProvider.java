// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
// The stand-in cache keeps its index in the file system, so the provider holds nothing.
package com.google.android.exoplayer2.database;

import android.content.Context;

public class StandaloneDatabaseProvider implements DatabaseProvider {
    public StandaloneDatabaseProvider(Context context) {}
}
