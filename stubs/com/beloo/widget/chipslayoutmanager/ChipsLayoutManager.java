// Stands in for ChipsLayoutManager (com.beloo.widget:chipslayoutmanager), which this registry does not serve.
// Only what the app calls: ChipsLayoutManager.newBuilder(context).build(). The chips are laid out
// one under another (a vertical LinearLayoutManager), so every chip is shown and can be tapped.
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class ChipsLayoutManager extends LinearLayoutManager {

    private ChipsLayoutManager(Context context) {
        super(context, LinearLayoutManager.VERTICAL, false);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;

        private Builder(Context context) {
            this.context = context;
        }

        public ChipsLayoutManager build() {
            return new ChipsLayoutManager(context);
        }
    }
}
