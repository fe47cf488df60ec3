/*
 * Shared view model base; onCleared only defers to ViewModel.
 */
package com.elmetra.phone.headphone.ui.base;

import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    @Override
    protected void onCleared() {
        super.onCleared();
    }

}
