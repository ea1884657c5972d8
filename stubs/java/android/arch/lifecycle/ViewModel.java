package android.arch.lifecycle;

/** Stand-in for android.arch.lifecycle.ViewModel (Architecture Components 1.1). */
public abstract class ViewModel {

    // Called when the owning ViewModelStore is cleared.
    protected void onCleared() {
    }
}
