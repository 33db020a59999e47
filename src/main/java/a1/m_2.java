package a1;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/** androidx MutableLiveData under the name R8 gave it, with the lettered calls the view models make. */
public class m_2<T> extends MutableLiveData<T> {
    public m_2() {
    }

    public m_2(T value) {
        super(value);
    }

    public final T d() {
        return getValue();
    }

    public final void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }

    public final void j(T value) {
        setValue(value);
    }

    public final void k(T value) {
        postValue(value);
    }
}
