// Stand-in for Play Core tasks (com.google.android.play:core is not served here): completion callback.
package com.google.android.play.core.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
