/*
 * A view model that holds only the application and adds no state or methods of its own.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

public class IntroduceViewModel extends AndroidViewModel {

    public IntroduceViewModel(@NonNull Application application) {
        super(application);
    }

}
