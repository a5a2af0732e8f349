/*
 * Turns RxJava stream events into the two callbacks the screens use, onSuccess and onError with a
 * code and message.
 */
package com.jalvinor.base.modle

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Code 200 is a success; any other code, or a failed call (as -1), is an error.
 */
abstract class BaseObserver<T : BaseModle> : Observer<T> {

    abstract fun onSuccess(o: T)

    abstract fun onError(errorType: Int, msg: String?)

    override fun onNext(t: T) {
        if (t.code == 200) onSuccess(t) else onError(t.code, t.msg)
    }

    /**
     * Network or parsing failures carry no server code, so they are reported as -1 with the
     * exception's message.
     */
    override fun onError(e: Throwable) {
        onError(-1, e.message)
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onComplete() {
    }
}
