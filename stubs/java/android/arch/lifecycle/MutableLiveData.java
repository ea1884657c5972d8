package android.arch.lifecycle;

/** Stand-in for android.arch.lifecycle.MutableLiveData (Architecture Components 1.1). */
public class MutableLiveData<T> extends LiveData<T> {

    @Override
    public void postValue(T value) {
        super.postValue(value);
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
    }
}
