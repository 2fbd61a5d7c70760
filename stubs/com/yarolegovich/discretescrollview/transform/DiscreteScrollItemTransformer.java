// Stands in for DiscreteScrollView's item transformer interface (com.yarolegovich:discrete-scrollview).
// position is the item's offset from the centre: 0 centred, -1 / 1 one item to the left / right.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
