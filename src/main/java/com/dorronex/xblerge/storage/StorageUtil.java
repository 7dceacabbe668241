/*
 * Fills AppConst.storageList with the storage volumes the app may use. Each entry holds the drive
 * path, an xblerge folder under it, and total and free space in megabytes. It first asks
 * StorageManager for every volume path through reflection and keeps those with free blocks. Only
 * if the list is still empty afterwards does it fall back to the internal data directory and, when
 * mounted, the primary external storage. Entries are appended and never cleared, so each call adds
 * to whatever earlier calls left in the list.
 */
package com.dorronex.xblerge.storage;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;

import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.bean.StorageBean;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 存储设备工具类
 * 
 * 
 */
public class StorageUtil {

    /**
     * This is read once, when the class is initialised, so BaseApplication.instance must be set
     * before StorageUtil is first used. Otherwise getSystemService below throws a
     * NullPointerException outside the try.
     */
    private static BaseApplication application = BaseApplication.instance;

    /**
     * 获取存储设备列表和容量，结果加入 AppConst.storageList
     */
    public static void loadStorageInfo() {
        StorageManager storageManager = (StorageManager) application.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is not part of the public StorageManager API, so it is looked up by
            // reflection. If the lookup or call fails, the outer catch swallows the error and the
            // empty-list fallback below takes over.
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            Object object = getVolumePaths.invoke(storageManager);
            for (int i = 0; i < ((String[]) object).length; i++) {
                //得到可能装载的存储位置,可以是SD卡和usb设备
                StatFs statFs;
                try {
                    // StatFs throws IllegalArgumentException for a path it cannot stat, so that
                    // path is skipped and the loop goes on to the next one.
                    statFs = new StatFs(((String[])object)[i]);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    continue;
                }
                long total = statFs.getBlockCount();
                long available = statFs.getAvailableBlocks();
                long blockSize = statFs.getBlockSize();

                // Volumes with zero free blocks are left out entirely.
                if(available > 0) {
                    StorageBean storageBean = new StorageBean();
                    storageBean.setDrive(((String[]) object)[i]);
                    storageBean.setPath(((String[]) object)[i]+"/xblerge/");
                    // The byte count is computed in long and then divided by 1024×1024 as a float.
                    // For example, 2,000,000 blocks of 4096 bytes gives 8,192,000,000 bytes, which
                    // is 7812.5 MB.
                    storageBean.setDriveTotalMB(total*blockSize/1.048576E06F);
                    storageBean.setDriveAvailableMB(available*blockSize/1.048576E06F);

                    AppConst.storageList.add(storageBean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // This branch is reached with an empty list when reflection failed or every volume was
        // skipped. If an earlier call already filled the list, it is skipped as well.
        if(AppConst.storageList.size() == 0) {
            //声明存储空间信息对象

            File data = Environment.getDataDirectory();
            StatFs statFsData = new StatFs(data.getPath());
            //获得手机系统数据区块大小个数
            long totalDataBlocks = statFsData.getBlockCount();
            //获得每个区块的大小
            long blockSize = statFsData.getBlockSize();
            //获得可用区块数
            long availableBlocks = statFsData.getAvailableBlocks();
            //总容量和可用容量
            long totalData = totalDataBlocks * blockSize;
            // Both factors are held as long before multiplying, so sizes above 2 GB do not
            // overflow as int arithmetic would.
            long sizeAvailable = availableBlocks * blockSize;

            StorageBean storageBean = new StorageBean();

            storageBean.setDrive(data.getPath());
            storageBean.setPath(data.getPath()+"/xblerge/");
            storageBean.setDriveTotalMB(totalData/1.048576E06F);
            storageBean.setDriveAvailableMB(sizeAvailable/1.048576E06F);
            AppConst.storageList.add(storageBean);

            // 外部存储已挂载时再添加一项
            if ("mounted".equals(Environment.getExternalStorageState())) {
                // The external directory is added as a second entry after the data directory. When
                // it is mounted, the fallback list ends up with exactly two items in that order.
                File datasdcard = Environment.getExternalStorageDirectory();
                StatFs statFsData1 = new StatFs(datasdcard.getPath());
                //获得手机系统数据区块大小个数
                long totalDataBlocks1 = statFsData1.getBlockCount();
                //获得每个区块的大小
                long blockSize1 = statFsData1.getBlockSize();
                //获得可用区块数
                long availableBlocks1 = statFsData1.getAvailableBlocks();
                //总容量和可用容量
                long totalData1 = totalDataBlocks1 * blockSize1;
                long sizeAvailable1 = availableBlocks1 * blockSize1;

                StorageBean storageBean1 = new StorageBean();

                storageBean1.setDrive(datasdcard.getPath());
                storageBean1.setPath(datasdcard.getPath()+"/xblerge/");
                storageBean1.setDriveTotalMB(totalData1/1.048576E06F);
                storageBean1.setDriveAvailableMB(sizeAvailable1/1.048576E06F);
                AppConst.storageList.add(storageBean1);
            }
        }
    }
}
