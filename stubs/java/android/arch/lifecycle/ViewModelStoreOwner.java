// Stand-in for android.arch.lifecycle.ViewModelStoreOwner (Architecture Components 1.1).
package android.arch.lifecycle;

public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
