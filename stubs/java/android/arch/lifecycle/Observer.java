package android.arch.lifecycle;

/** Stand-in for android.arch.lifecycle.Observer (Architecture Components 1.1). */
public interface Observer<T> {

    void onChanged(T t);
}
