// Stand-in for androidx.databinding:viewbinding (not served here): the view-binding interface.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
