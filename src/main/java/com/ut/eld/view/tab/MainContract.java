/*
 * Pairs an empty View marker with a Presenter that receives the view on resume and handles refresh
 * and paper-scan taps.
 */
package com.ut.eld.view.tab;

import androidx.annotation.NonNull;

import com.ut.eld.view.BasePresenter;

public interface MainContract {

    interface View {}

    interface Presenter extends BasePresenter {
        void onResume(@NonNull View view);

        void paperScanClick();

        void refresh();
    }
}
