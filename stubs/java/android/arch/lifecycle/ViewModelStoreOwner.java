package android.arch.lifecycle;

/** Stand-in for android.arch.lifecycle.ViewModelStoreOwner (Architecture Components 1.1). */
public interface ViewModelStoreOwner {

    ViewModelStore getViewModelStore();
}
