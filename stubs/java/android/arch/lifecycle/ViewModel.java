// Stand-in for android.arch.lifecycle.ViewModel (Architecture Components 1.1).
package android.arch.lifecycle;

public abstract class ViewModel {

    // Called when the owning ViewModelStore is cleared.
    protected void onCleared() {
    }
}
