// Stand-in for Play In-App Review (com.google.android.play:core is not served here): the handle of one
// review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
