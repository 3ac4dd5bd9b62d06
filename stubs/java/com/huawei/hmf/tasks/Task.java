/*
 * Stand-in: a small working replacement for Huawei ML Kit image segmentation (no registry serves
 * it), written from its caller RemoveBackgroundImage. Own code, not the library's.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs its work on a background thread and hands the result or the failure to the listeners on
 * the main thread; listeners added on the main thread before then all hear of it.
 */
public class Task<T> {

    private final List<OnSuccessListener<T>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();

    public Task(Callable<T> work) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                T result = work.call();
                mainHandler.post(() -> {
                    for (OnSuccessListener<T> listener : successListeners) listener.onSuccess(result);
                });
            } catch (Exception e) {
                mainHandler.post(() -> {
                    for (OnFailureListener listener : failureListeners) listener.onFailure(e);
                });
            }
        }).start();
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        successListeners.add(listener);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }
}
