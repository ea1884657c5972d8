// Stand-in for android.arch.lifecycle.Observer (Architecture Components 1.1).
package android.arch.lifecycle;

public interface Observer<T> {

    void onChanged(T t);
}
