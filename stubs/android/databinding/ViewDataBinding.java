// Stand-in for the data binding runtime's ViewDataBinding (not served by the registries):
// only the root view, which the project's own bindings hand in.
package android.databinding;

import android.view.View;

public abstract class ViewDataBinding {

    private final View root;

    /**
     * Takes only the root, unlike the library's constructor.
     */
    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }
}
