/*
 * Computes a value on first request and caches it, guarding the computation with double-checked
 * locking on the instance itself.
 */
package app.util.core;

import checks.Checks;

import androidx.activity.n_2;

import java.io.Serializable;

public final class Lazy<T> implements Serializable {
    /**
     * Holds Sentinel.UNINITIALIZED until computed; volatile so that a value written under the lock
     * is seen by the unlocked fast path.
     */
    public volatile Object _value;
    public n_2 initializer;
    public final Object lock;

    public Lazy(n_2 initializer) {
        this.initializer = initializer;
        this._value = Sentinel.UNINITIALIZED;
        this.lock = this;
    }

    @Override
    public final String toString() {
        Object obj = this._value;
        // Never triggers the computation: before the first getValue it returns a fixed message.
        if (obj != Sentinel.UNINITIALIZED) {
            return String.valueOf(getValue());
        }
        return "Lazy value not initialized yet.";
    }

    public final Object getValue() {
        Object obj;
        Object obj2 = this._value;
        Sentinel sentinel = Sentinel.UNINITIALIZED;
        if (obj2 != sentinel) {
            return obj2;
        }
        synchronized (this.lock) {
            obj = this._value;
            if (obj == sentinel) {
                n_2 initializer = this.initializer;
                Checks.checkNotNull(initializer);
                // If this throws, _value stays UNINITIALIZED and the initializer is kept, so the
                // next call tries again.
                obj = initializer.a();
                this._value = obj;
                // Dropped after use so that anything it references can be collected.
                this.initializer = null;
            }
        }
        return obj;
    }
}
