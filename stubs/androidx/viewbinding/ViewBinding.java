// Stands in for androidx.viewbinding.ViewBinding (the view-binding runtime, not served on this
// registry): the interface the checked-in generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
