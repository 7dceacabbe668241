/*
 * Lets the user pick a cast receiver found by the Lelink SDK and casts the entries of a song list
 * to it. The constructor builds the dialog, starts browsing for devices and creates a
 * LelinkPlayer. Each browse result rebuilds the list adapter, a list click connects, and the
 * connect callback starts playback and opens the control dialog. play() takes the entry at index
 * and either casts its URL directly or, when an MgtvPlayer is given, first resolves it through the
 * shadow-source callback set in the constructor. Completion advances index, and dismissing or
 * exiting releases the player, which show() recreates.
 */
package com.dorronex.xblerge.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayer;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.ILelinkServiceManager;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.cyvenor.player.callback.PlayerCallbacks;
import com.cyvenor.player.MgtvPlayer;
import com.dorronex.xblerge.BaseApplication;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.BrowseAdapter;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ToupingSelectTVDialog {

	private String TAG = "ToupingSelectTVDialog";

	private Activity mContext;
	private OnCustomDialogListener mOnCustomDialogListener;
	private Dialog dialog;
	private RecyclerView mBrowseRecyclerView;
	private BrowseAdapter mBrowseAdapter;
	/**
	 * Devices shown in the list; each browse result replaces it, the search button clears it, and
	 * both disconnect loops walk it.
	 */
	private List<LelinkServiceInfo> mList;
	private ILelinkServiceManager mLelinkServiceManager;
	private ImageView mSearch;
	private ImageView mBack;
	private RotateAnimation rotate;
	private RecyclerView.LayoutManager linearLayoutManager;
	private LelinkServiceInfo mSelectInfo;

	/**
	 * Null until initLelinkManager gets a manager, and again after release; connect and play check
	 * it, and show() rebuilds it when null.
	 */
	private LelinkPlayer lelinkPlayer;
	private RelativeLayout mRelTp;

	private ArrayList<XhmqSongEntity> mEntityList;
	/**
	 * Position in mEntityList of the entry to cast; completion increments it and play() wraps it
	 * to 0 once it reaches the list size.
	 */
	private int index;
	private String mScreencode = null;

	private MgtvPlayer mPlayerCore;
	private ToupingDialog mTpDialog;

	public interface OnCustomDialogListener {
		void onDismiss();
	}
	private String url;
	/**
	 * One player info object reused for every playback; playNetMedia overwrites its type, path or
	 * URL and option each time.
	 */
	private LelinkPlayerInfo lelinkPlayerInfo;
public ToupingSelectTVDialog(Activity context, ArrayList<XhmqSongEntity> mList, int index, MgtvPlayer mPlayerCore,
							 OnCustomDialogListener listener){
	this.mContext = context;
	this.mEntityList = mList;
	this.index = index;

	// Without a player core, entries are cast by their own URL; with one, non-mp4 entries are
	// resolved first, and the result arrives in onGetURLSuccess, which casts it as a network URL.
	if (mPlayerCore != null) {
		this.mPlayerCore = mPlayerCore;
		this.mPlayerCore.setShadowCallback(new PlayerCallbacks.ShadowSourceCallback() {
			@Override
			public void onGetURLSuccess(int definition, String url) {
				Log.d(TAG, "onGetURLSuccess url=" + url + " ,definition=" + definition);
				playNetMedia(false, url, 102, mScreencode);
			}

			@Override
			public void onGetURLFailed(int definition) {
				Log.d(TAG, "onGetURLFailed definition=" + definition);
			}
		});
	}

	dialog = new Dialog(mContext, R.style.MyToupingDialogStyle);
	dialog.setContentView(R.layout.activity_touping_dlg);
	dialog.setCancelable(true);
	mOnCustomDialogListener = listener;
	// initView must run before the listener and adapter setup, which use the views it looks up,
	// and mList must exist before initDatas hands it to the adapter.
	initView();
	this.mList = new ArrayList<LelinkServiceInfo>();
	initLelinkManager();
	initLisenter();
	initDatas();

	// 用来控制searchView的动画
	rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
	rotate.setDuration(1000);
	rotate.setFillAfter(true);

	// Dismissing unregisters the browse callback and releases the player; because lelinkPlayer is
	// then null, show() restores both through initLelinkManager.
	dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			if (mLelinkServiceManager != null) {
				mLelinkServiceManager.setOnBrowseListener(null);
			}
			if (lelinkPlayer != null) {
				lelinkPlayer.release();
				lelinkPlayer = null;
			}
			if (mOnCustomDialogListener != null) {
				mOnCustomDialogListener.onDismiss();
			}
		}
	});
	brower();
}

	/**
	 * 初始化适配器
	 */
	private void initDatas() {
		// The layout manager is created once and reused, since initDatas runs again on every
		// browse result.
		if(linearLayoutManager == null){
			linearLayoutManager = new LinearLayoutManager(BaseApplication.instance,LinearLayoutManager.VERTICAL,false);
		}
		mBrowseRecyclerView.setLayoutManager(linearLayoutManager);
		// Each call builds a fresh adapter over the current mList, so a selection highlight set on
		// the previous adapter is not carried over.
		mBrowseAdapter = new BrowseAdapter(mContext,mList);
		mBrowseRecyclerView.setAdapter(mBrowseAdapter);
		mBrowseAdapter.setOnItemClickListener(new BrowseAdapter.BrowseItemClickListener() {
			@Override
			public void onClick(int pos, LelinkServiceInfo info) {
				// mSelectInfo is recorded here and read by showToupingCrtl after onConnect fires,
				// so the control dialog names the device picked in this click.
				connect(info);
				mSelectInfo = info;
				mBrowseAdapter.setSelectedInfo(info);
				mBrowseAdapter.notifyDataSetChanged();
			}
		});
	}
	private void connect(LelinkServiceInfo info){
		LogUtil.e(TAG, "connect click:" + info.getName());
		if (lelinkPlayer != null) {
			LogUtil.e(TAG, "start connect:" + info.getName());

			lelinkPlayer.connect(info);
		} else {
			Utils.setToast(mContext, "未初始化或未选择设备", 20);
		}
	}

	private void initLelinkManager(){
		// With no manager the method returns before creating a player, leaving lelinkPlayer null
		// so connect and play show a toast instead.
		mLelinkServiceManager = BaseApplication.instance.getLelinkManager();
		if(mLelinkServiceManager == null){
			return;
		}
		mLelinkServiceManager.setOnBrowseListener(browserListener);
		mLelinkServiceManager.browse(0);

		lelinkPlayer=new LelinkPlayer(mContext);
		lelinkPlayer.setConnectListener(connectListener);
		lelinkPlayer.setPlayerListener(playerListener);

		lelinkPlayer.setVolume(30);
	}

	private void brower(){
		if(mLelinkServiceManager == null){
			return;
		}
		mLelinkServiceManager.browse(0);
	}

    /**
     * 初始化view
     */
	private void initView(){
		mRelTp = (RelativeLayout)dialog.findViewById(R.id.rl_layout_player);
		mBack = (ImageView)dialog.findViewById(R.id.iv_download_back);
        mSearch = (ImageView)dialog.findViewById(R.id.search);
        mBrowseRecyclerView = (RecyclerView)dialog.findViewById(R.id.tv_list);
	}
	private void initLisenter(){
		mSearch.setOnClickListener(clickListener);
		mBack.setOnClickListener(clickListener);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()){
				case R.id.iv_download_back:
					LogUtil.e(TAG, "退出");
					dismissDialog();
					break;
				case R.id.search:
					LogUtil.e(TAG, "刷新设备");
					// Emptying the list and adapter before browsing drops devices from the
					// previous scan; the animation started here also lets the browse callback
					// restart the rotation.
					mList.clear();
					mBrowseAdapter.setServices(mList);
					mSearch.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.activity_tp_search));
					//刷新设备
					brower();
					break;
			}
		}
	};

	private IBrowseListener browserListener = new IBrowseListener() {
		@Override
		public void onBrowse(int i, List<LelinkServiceInfo> list) {
			LogUtil.e(TAG, "list " + list.size());
			mList = list;
			// Posting through a view runs the adapter rebuild and the animation on the UI thread,
			// whatever thread the SDK calls onBrowse from.
			mSearch.post(new Runnable() {
				@Override
				public void run() {
					initDatas();
					// The rotation restarts only while the search icon already has an animation,
					// that is after a search click; the initial browse leaves the icon still.
					if(mSearch == null || mSearch.getAnimation() == null){
						return;
					}
					mSearch.startAnimation(rotate);
				}
			});
		}
	};

	IConnectListener connectListener = new IConnectListener() {
		@Override
		public void onConnect(LelinkServiceInfo lelinkServiceInfo, int i) {
			LogUtil.e(TAG, "连接成功");
			mSearch.post(new Runnable() {
				@Override
				public void run() {
					// Hides the device list, starts casting the current entry, then shows the
					// control dialog for the selected device.
					mRelTp.setVisibility(View.GONE);
					play();//投屏
					showToupingCrtl();
				}
			});
		}
		@Override
		public void onDisconnect(LelinkServiceInfo lelinkServiceInfo, int i, int i1) {
			LogUtil.e(TAG, "未连接");
		}
	};

	ILelinkPlayerListener playerListener = new ILelinkPlayerListener() {
		@Override
		public void onLoading() {
			mSearch.post(new Runnable() {
				@Override
				public void run() {
					Utils.setToast(mContext, "正在加载....", 20);
				}
			});
		}
		@Override
		public void onStart() {
			LogUtil.e(TAG, "开始播放");
		}
		@Override
		public void onPause() {
			LogUtil.e(TAG, "onPause");
		}
		@Override
		public void onCompletion() {
			LogUtil.e(TAG, "onCompletion");
			// Moves to the next entry; with 3 entries, finishing index 2 gives 3, which play()
			// wraps to 0.
			index += 1;
			play();
		}
		@Override
		public void onStop() {
			LogUtil.e(TAG, "onStop");
		}
		@Override
		public void onInfo(int i, int i1) {
			LogUtil.e(TAG, "onInfo " + i);
		}
		@Override
		public void onError(int i, int i1) {
			LogUtil.e(TAG, "onError " + i);
		}
		@Override
		public void onPositionUpdate(long l, long l1) {
		}
		@Override
		public void onSeekComplete(int i) {
		}
		@Override
		public void onVolumeChanged(float v) {
		}
	};

	/**
	 * 投屏
	 */
	private void play(){
		if (lelinkPlayer == null) {
			Utils.setToast(mContext, "未初始化或未选择设备", 20);
			return;
		}
		List<LelinkServiceInfo> infos = lelinkPlayer.getConnectLelinkServiceInfos();
		if(infos == null || infos.isEmpty()){
			Utils.setToast(mContext, "请先连接设备", 20);
			return;
		}
		if (mEntityList == null || mEntityList.size() < 1) {
			Utils.setToast(mContext, "无可播放的资源", 20);
 			return;
 		}

		if (mPlayerCore != null) {
			// Wraps an out-of-range index back to the first entry.
			if (index > mEntityList.size() || index == mEntityList.size()) {
				index = 0;
			}
			String url = mEntityList.get(index).getUrl();
			LogUtil.e(TAG, "videoId " + url);
			// URLs containing ".mp4" go straight to playNetMedia through its local-path branch;
			// others are resolved asynchronously by the player core.
			if (url.contains(".mp4")) {
				LogUtil.e(TAG, "url" + url);
				playNetMedia(true, url, 102, mScreencode);
			} else {
				mPlayerCore.requestShadowSource(url, 1, "");
			}
		} else {
			if (index > mEntityList.size() || index == mEntityList.size()) {
				index = 0;
			}
			url = mEntityList.get(index).getUrl();
			LogUtil.e(TAG, "url" + url);

			playNetMedia(false, url, 102, mScreencode);
		}


	}

	private void playNetMedia(boolean isLocal, String pathIn, int type, String screencode) {
		// The branches differ only in whether pathIn is set as a local path or as a URL; type and
		// option are set the same way, and the data source is applied before start.
		if (isLocal) {
			if (null == lelinkPlayerInfo) {
				lelinkPlayerInfo = new LelinkPlayerInfo();
			}
			lelinkPlayerInfo.setType(type);
			lelinkPlayerInfo.setLocalPath(pathIn);
			lelinkPlayerInfo.setOption(65542, screencode);
			lelinkPlayer.setDataSource(lelinkPlayerInfo);
			lelinkPlayer.start();
		} else {
			if (null == lelinkPlayerInfo) {
				lelinkPlayerInfo = new LelinkPlayerInfo();
			}
			lelinkPlayerInfo.setType(type);
			lelinkPlayerInfo.setUrl(pathIn);
			lelinkPlayerInfo.setOption(65542, screencode);
			lelinkPlayer.setDataSource(lelinkPlayerInfo);
			lelinkPlayer.start();
		}

	}
	private void showToupingCrtl(){
		if(mTpDialog == null){
			// Built only once; later connections reuse this dialog, and each show names the
			// device selected then.
			mTpDialog = new ToupingDialog(mContext, mSelectInfo.getName(), new ToupingDialog.OnCustomDialogListener(){

				@Override
				public void onDimiss() {
				}

				/**
				 * 断开所有设备并重新显示设备列表
				 */
				@Override
				public void onChgTV() {
					mRelTp.setVisibility(View.VISIBLE);
					// Disconnects every listed device, not just the selected one, and keeps the
					// player so another pick in the list can connect.
					for (LelinkServiceInfo info : mList) {
						lelinkPlayer.disConnect(info);
					}
					mTpDialog.dismissDialog();
				}

				/**
				 * 退出投屏模式
				 */
				@Override
				public void onExitTouping() {
					LogUtil.e(TAG, "onExitTouping () " );
					try {
						for ( int i=0;i<mList.size();i++) {
							LelinkServiceInfo info= mList.get(i);
							lelinkPlayer.disConnect(info);
						}
						mTpDialog.dismissDialog();
						mRelTp.setVisibility(View.VISIBLE);
						// When the selection dialog is hidden, dismissDialog below fires no
						// dismiss listener, so the callback is called here; when it is showing,
						// the dismiss listener calls it, so it fires once either way.
						if (mOnCustomDialogListener != null && !isShow()) {
							mOnCustomDialogListener.onDismiss();
						}
						// Nulling the player after release stops the dismiss listener from
						// releasing it again and lets show() build a new one.
						lelinkPlayer.release();
						lelinkPlayer = null;
						dismissDialog();
					} catch (Exception e) {
						LogUtil.e(TAG, "onExitTouping  Exception () " +e.getMessage());
					}

				}
			});
		}
		mTpDialog.setName(mSelectInfo.getName());
		mTpDialog.show();
	}

	public boolean isShow(){
		if (dialog != null && dialog.isShowing()) {
			return true;
		} else {
			return false;
		}
	}
	public void show(){
		try {
			if (dialog != null) {
				// Recreates the player, the browse listener and the browse after a dismiss or exit
				// has released them.
				if (lelinkPlayer == null) {
					initLelinkManager();
				}
				dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dismissDialog(){
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
