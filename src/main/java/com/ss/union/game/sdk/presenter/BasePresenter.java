/*
 * Base presenter that holds at most one view and forwards start, finish and error events to it,
 * dropping each event silently while no view is attached, before attachView or after detachView.
 */
package com.ss.union.game.sdk.presenter;

public abstract class BasePresenter<T extends PresenterView> implements Presenter<T> {
    public T view;

    @Override
    public void attachView(T view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        this.view = null;
    }

    public void start() {
        if (view != null) {
            view.onStart();
        }
    }

    protected void finish() {
        if (view != null) {
            view.onEnd();
        }
    }

    protected void showError(String error) {
        if (view != null) {
            view.onError(error);
        }
    }
}
