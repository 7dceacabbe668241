/*
 * Loads the baby listening groups into one shared LiveData, stores the sets of a group once they
 * arrive, and reads the latest matching play record from the greenDAO database. loadBabyListeners
 * fills listLiveData, which getFirstItem and getRestItems then split into the first group and the
 * rest. onGroupDataLoaded, also reached through onGroupDataReceived, caches the sets in AppConst,
 * queues them for an async insert-or-replace and announces the group on the EventBus.
 */
package com.dorronex.xblerge.viewmodel;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.MutableLiveData;
import android.support.annotation.NonNull;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.bean.XhmqBBTAndXGroupSetListInfo;
import com.dorronex.xblerge.net2.XhmqRequests;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.event.EventMsg;
import com.dorronex.xblerge.greendao.gen.DaoSession;
import com.dorronex.xblerge.greendao.gen.RecordEntityDao;
import com.dorronex.xblerge.greendao.gen.SongEntityDao;
import com.dorronex.xblerge.greendao.gen.XhmqSetEntityDao;
import com.dorronex.xblerge.model.entity.RecordEntity;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.LogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.async.AsyncOperation;
import org.greenrobot.greendao.async.AsyncOperationListener;

public class ListenerViewModel extends AndroidViewModel {

    /**
     * Taken from DBHelper in the constructor and used both for the async writes in saveSets and
     * for the record query in loadLastRecord.
     */
    private DaoSession daoSession;
    private XhmqSetEntityDao setDao;
    private SongEntityDao songDao;

    private MutableLiveData<List<XhmqSetEntity>> setsLiveData = new MutableLiveData<>();
    /**
     * Package-private and shared: each loadBabyListeners call writes here and returns this same
     * instance.
     */
    MutableLiveData<List<XhmqBBTAndXGroupSetListInfo>> listLiveData = new MutableLiveData<>();

    public ListenerViewModel(@NonNull Application application) {
        super(application);
        initDaos();
    }

    private void initDaos() {
        daoSession = DBHelper.getInstance().getSession();
        songDao = daoSession.getSongEntityDao();

        setDao = daoSession.getXhmqSetEntityDao();
    }

    public MutableLiveData<List<XhmqBBTAndXGroupSetListInfo>> loadBabyListeners() {
        LogUtil.e("ListenerViewModel", "getBabyListenerData");
        XhmqRequests.fetchBabyGroups(new XhmqRequests.BabyGroupCallback() {
            @Override
            public void onSuccess(List<XhmqBBTAndXGroupSetListInfo> list) {
                try{
                    // A null or empty list, or an exception while posting, sets null, so observers
                    // read null as no groups.
                    if (null != list && list.size() > 0) {
                        listLiveData.setValue(list);
                    } else {
                        listLiveData.setValue(null);
                    }
                } catch (Exception e) {
                    listLiveData.setValue(null);
                    LogUtil.e("ListenerViewModel", e.toString());
                }
            }

            @Override
            public void onFailure(String error) {
                listLiveData.setValue(null);
            }
        });
        return listLiveData;
    }

    /**
     * Null or empty sets are ignored and no event is sent. Otherwise the AppConst cache and the
     * save request both happen before "get_group_data_success" is posted with the group id.
     */
    public void onGroupDataLoaded(int groupId, List<XhmqSetEntity> sets) {
        if (null != sets && sets.size() > 0) {
            AppConst.putXhmqSets(groupId, sets);
            saveSets(sets);
            EventBus.getDefault().post(new EventMsg("get_group_data_success", groupId));
        }
    }

    public void onGroupDataReceived(int groupId, List<XhmqSetEntity> sets) {
        onGroupDataLoaded(groupId, sets);
    }

    private void saveSets(List<XhmqSetEntity> list) {
        try {
            if (null == list || list.size() == 0) return;

            // The async session queues the writes, so they may still be running when the success
            // event is posted.
            org.greenrobot.greendao.async.AsyncSession asyncSession = daoSession.startAsyncSession();
            for (int i = 0; i < list.size(); i++) {
                XhmqSetEntity setEntity = list.get(i);
                if (null != setEntity) {
                    // Adding the index gives each set a distinct, rising save time that keeps the
                    // list order; three sets saved at time t get t, t+1 and t+2.
                    setEntity.setSaveTime(System.currentTimeMillis() + i);
                    asyncSession.insertOrReplace(setEntity);
                }
            }
        } catch (Exception e) {
            LogUtil.e("ListenerViewModel", e.getMessage());
        }

    }

    /**
     * Returns the first group of the last posted list, or null if nothing or null was posted or
     * the list is empty.
     */
    public XhmqBBTAndXGroupSetListInfo getFirstItem() {
        if (null == listLiveData || null == listLiveData.getValue()) return null;
        List<XhmqBBTAndXGroupSetListInfo> list = listLiveData.getValue();
        if (null == list || list.size() == 0) return null;
        return list.get(0);
    }

    /**
     * Returns every group after the first as a subList view of the posted list, or null when the
     * list holds fewer than two groups.
     */
    public List<XhmqBBTAndXGroupSetListInfo> getRestItems() {
        if (null == listLiveData || null == listLiveData.getValue()) return null;
        List<XhmqBBTAndXGroupSetListInfo> list = listLiveData.getValue();
        if (null == list || list.size() <= 1) return null;
        return list.subList(1, list.size());
    }

    public MutableLiveData<RecordEntity> loadLastRecord() {
        final MutableLiveData liveData = new MutableLiveData();
        org.greenrobot.greendao.async.AsyncSession asyncSession = daoSession.startAsyncSession();
        // Registered before the query is queued, so the main-thread listener is in place when the
        // query completes.
        asyncSession.setListenerMainThread(new AsyncOperationListener() {
            @Override
            public void onAsyncOperationCompleted(AsyncOperation operation) {
                // A failed query or a missing record posts a default record instead, so observers
                // never get null from this method.
                if (operation.isCompletedSucessfully() && null != operation.getResult()) {
                    RecordEntity recordEntity = (RecordEntity) operation.getResult();
                    liveData.setValue(recordEntity);
                } else {
                    liveData.setValue(createDefaultRecord());
                }
            }
        });
        // The query matches records with Playtype 2 and IsWatch true, the latest one.
        asyncSession.queryUnique(daoSession.queryBuilder(RecordEntity.class)
                .where(RecordEntityDao.Properties.Playtype.eq(2),
                        RecordEntityDao.Properties.IsWatch.eq(true))
                .orderDesc(RecordEntityDao.Properties.WatchTime).limit(1)
                .build());

        return liveData;
    }

    /**
     * The fallback record has id "0", play type 2 like the query, and set 100700.
     */
    private RecordEntity createDefaultRecord() {
        RecordEntity recordEntity = new RecordEntity();
        recordEntity.setRecordId("0");
        recordEntity.setPlaytype(2);
        recordEntity.setSetID(100700);
        return recordEntity;
    }
}
