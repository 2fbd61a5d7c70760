// Stand-in for ExoPlayer 2 (com.google.android.exoplayer2), which this registry does not serve.
package com.google.android.exoplayer2.database;

import android.content.Context;

public final class ExoDatabaseProvider extends StandaloneDatabaseProvider {
    public ExoDatabaseProvider(Context context) {
        super(context);
    }
}
