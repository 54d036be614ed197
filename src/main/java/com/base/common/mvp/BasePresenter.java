/*
 * A base presenter holding a model, a view and a lazily created CompositeDisposable, bound to the
 * view's lifecycle when the view is a LifecycleOwner. bindLifecycle registers the presenter, and
 * also the model if it is a LifecycleObserver. onStop stops the model and clears subscriptions,
 * while detachView also destroys the model and drops every reference.
 */
package com.base.common.mvp;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.common.base.Preconditions;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BasePresenter<M extends ModelContract, V extends BaseView> implements LifecycleObserver {
    public V view;
    public M model;
    public CompositeDisposable compositeDisposable;

    public BasePresenter() {
        // The view is still null here, so nothing is bound; a subclass assigning view later must
        // call bindLifecycle itself.
        bindLifecycle();
    }

    public void addDisposable(Disposable disposable) {
        // Also recreates the container after detachView has set it to null.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public BasePresenter(M model, V view) {
        // Guava throws NullPointerException with the class name filled into the message.
        Preconditions.checkNotNull(model, "%s cannot be null", ModelContract.class.getName());
        Preconditions.checkNotNull(view, "%s cannot be null", BaseView.class.getName());
        this.model = model;
        this.view = view;
        bindLifecycle();
    }

    public void onResume() {
    }

    public void bindLifecycle() {
        if (view != null && view instanceof LifecycleOwner) {
            ((LifecycleOwner) view).getLifecycle().addObserver(this);
            if (model != null && model instanceof LifecycleObserver) {
                ((LifecycleOwner) view).getLifecycle().addObserver((LifecycleObserver) model);
            }
        }
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    public void onDestroy(LifecycleOwner owner) {
        // Removes only this presenter; a model added as an observer stays registered.
        owner.getLifecycle().removeObserver(this);
    }

    /**
     * Releases the disposables, the model and the view.
     */
    public void detachView() {
        disposeAll();
        if (model != null) {
            model.onDestroy();
        }
        model = null;
        view = null;
        compositeDisposable = null;
    }

    public void disposeAll() {
        if (compositeDisposable != null) {
            // clear disposes the contents but keeps the container usable, so addDisposable still
            // works after onStop.
            compositeDisposable.clear();
        }
    }

    public void onStop() {
        if (model != null) {
            model.onStop();
        }
        disposeAll();
    }
}
