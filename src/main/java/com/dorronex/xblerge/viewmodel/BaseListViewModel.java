/*
 * Holds a public page counter, starting at 1, that subclasses can advance when they ask for
 * further pages.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class BaseListViewModel extends AndroidViewModel {

    public int page = 1;

    public BaseListViewModel(@NonNull Application application) {
        super(application);
    }


}
