/*
 * Presenter contract whose onResume and onDestroy are invoked on the matching lifecycle events
 * once it is registered as a Lifecycle observer.
 */
package com.ut.eld.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

public interface BasePresenter extends LifecycleObserver {

    @OnLifecycleEvent(value = Lifecycle.Event.ON_RESUME)
    void onResume();

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    void onDestroy();
}
