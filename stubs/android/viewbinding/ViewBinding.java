// Stand-in for android.viewbinding.ViewBinding (com.android.databinding:viewbinding, not served), which ViewDataBinding implements.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
