/*
 * Another bare view model: the Application passed to the superclass, nothing loaded or kept.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class MoreViewModel extends AndroidViewModel {

    public MoreViewModel(@NonNull Application application) {
        super(application);
    }

}
