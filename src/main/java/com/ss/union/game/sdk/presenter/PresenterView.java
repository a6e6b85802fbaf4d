/*
 * Callbacks a view receives from BasePresenter: onStart from start, onError from showError, onEnd
 * from finish.
 */
package com.ss.union.game.sdk.presenter;

public interface PresenterView {

    public void onStart();

    public void onError(String error);

    public void onEnd();
}
