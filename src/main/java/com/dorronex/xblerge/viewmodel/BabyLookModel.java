/*
 * Adds nothing to BaseListViewModel beyond passing the application up.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.support.annotation.NonNull;

public class BabyLookModel extends BaseListViewModel {
    public BabyLookModel(@NonNull Application application) {
        super(application);
    }

}
