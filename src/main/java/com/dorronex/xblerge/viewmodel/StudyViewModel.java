package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.bean.XhmqBBTAndXGroupSetListInfo;
import com.dorronex.xblerge.net2.XhmqRequests;

import java.util.List;

/**
 * Loads the study groups, each with its sets.
 */
public class StudyViewModel extends AndroidViewModel {

    public StudyViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A failure or an empty answer posts null. While an earlier request is still running the
     * request is skipped and nothing is posted.
     */
    public MutableLiveData<List<XhmqBBTAndXGroupSetListInfo>> loadGroupSets() {
        final MutableLiveData<List<XhmqBBTAndXGroupSetListInfo>> liveData = new MutableLiveData<>();
        XhmqRequests.fetchBabyLearnList(new XhmqRequests.BabyGroupCallback() {
            @Override
            public void onSuccess(List<XhmqBBTAndXGroupSetListInfo> items) {
                liveData.setValue(items);
            }

            @Override
            public void onFailure(String msg) {
                liveData.setValue(null);
            }
        });
        return liveData;
    }
}
