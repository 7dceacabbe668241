/*
 * Shows a vertical list of music sets for the group passed in the launching intent, and opens the
 * player for the tapped set. onCreate reads the extras, puts up a title header when a title was
 * given, attaches a vertical layout manager and then loads the group's sets from AppConst; a
 * non-empty list goes through showSets to bindAdapter. Tapping an item starts PlayMusicActivity
 * with that set's id and image. The editMode flag is shared by the back key and the toolbar's left
 * button: when true, either one rebinds the stored sets instead of leaving.
 */
package com.dorronex.xblerge.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.dorronex.xblerge.AppConst;
import com.dorronex.xblerge.R;
import com.dorronex.xblerge.adapter.SetAdapter;
import com.dorronex.xblerge.binding.ActivityListBinding;
import com.dorronex.xblerge.database.DBHelper;
import com.dorronex.xblerge.greendao.gen.SongEntityDao;
import com.dorronex.xblerge.model.entity.XhmqSetEntity;
import com.dorronex.xblerge.util.LogUtil;
import com.dorronex.xblerge.util.Utils;
import com.dorronex.xblerge.view.PopViewShow;
import com.dorronex.xblerge.viewmodel.SongListViewModel;

import java.util.List;

public class MusicSetListActivity extends com.dorronex.xblerge.base.BaseActivity<SongListViewModel, ActivityListBinding> {


	private String tag = "SongListActivity";

	/**
	 * Stays -1 when the intent carries no "groupid" extra; this value is the key passed to
	 * AppConst.getXhmqSets.
	 */
	private int groupId = -1;
	private long setId = -1;
	private String title = "";
	private String fromPosition = "";

	private List<XhmqSetEntity> sets;

	private Gson gson = null;
	private SongEntityDao songEntityDao;
	private SetAdapter adapter;
	private boolean editMode = false; // 是否是编辑模式

	/**
	 * 初始化Activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_list);

		// Any exception thrown while reading extras, opening the database session or loading sets
		// finishes the activity, so no half-built list is left on screen.
		try {
			initClickListeners();
			setupStatusBar();
			initViewModel();

			loadSets();

		} catch (Exception e) {
			 finish();
		}
	}

	private void initClickListeners() {
		gson = new Gson();
		songEntityDao = DBHelper.getInstance().getSession().getSongEntityDao();
		// Without extras the defaults stay in place: groupId and setId -1 and an empty title.
		// Bundle.getString returns null for a missing key, so title and fromPosition can become
		// null here.
		if (null != getIntent() && null != getIntent().getExtras()) {

			Bundle data = getIntent().getExtras();
			title = data.getString("title");
			groupId = data.getInt("groupid", -1);
			setId = data.getLong("setid", -1);
			fromPosition = data.getString("from_position");
		}
	}

	private void setupStatusBar() {
		// Both a null and an empty title skip the header, so the screen then has neither a title
		// nor a back button.
		if (null != title && !"".equals(title)) {
			setTitle(title);
			addHeaderLayout(R.layout.button_back);
		}
	}

	private void initViewModel() {
		// With no binding or RecyclerView the layout manager is not set; bindAdapter makes the
		// same check, so the list simply stays empty.
		if (null == binding || binding.recyclerView == null) {
			return;
		}

		LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
		binding.recyclerView.setLayoutManager(layoutManager);
	}

	private void loadSets() {

		List<XhmqSetEntity> xhmqsets = AppConst.getXhmqSets(groupId);
		// A null or empty cached list sends the load to loadSetsByGroup; any other list is shown
		// as it is.
		if (xhmqsets == null || xhmqsets.size() == 0) {
			loadSetsByGroup(groupId);
		} else {
			showSets(xhmqsets);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The eye-protect overlay is applied each time the window attaches, shown or hidden
		// according to the stored setting.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(Utils.isEyeControl()) {
					PopViewShow.showEyeProtectView(MusicSetListActivity.this,true);
				}
				else {
					PopViewShow.showEyeProtectView(MusicSetListActivity.this,false);
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	private void showSets(List<XhmqSetEntity> set) {
		// Only null counts as an error. An empty list still shows the content view, but
		// bindAdapter then returns without setting an adapter.
		if (null == set) {
			showError();
			return;
		}
		showContent();
		// The list is kept so that leaving edit mode can rebind it.
		this.sets = set;
		bindAdapter(this.sets);
	}

	private void bindAdapter(final List<XhmqSetEntity> entities) {
		try {
			if (null == entities || entities.size() < 1 || null == binding || null == binding.recyclerView) {
				return;
			}
			// Old rows are removed before a new adapter is attached, because each rebind builds a
			// fresh adapter.
			binding.recyclerView.removeAllViews();

			adapter = new SetAdapter(this, entities);
			binding.recyclerView.setAdapter(adapter);
			binding.recyclerView.setHasFixedSize(true);

			adapter.setOnItemClickListener(new SetAdapter.OnSetItemClickListener() {
				@Override
				public void onItemClick(int position) {
					// The position indexes the list captured at bind time, not this.sets.
					XhmqSetEntity setEntity = entities.get(position);
					if (null == setEntity || null == setEntity.getId()) {
						return;
					}

					Intent intent = new Intent(MusicSetListActivity.this, PlayMusicActivity.class);
					Bundle bundle = new Bundle();
					// The set id must be a decimal string in int range; for example "42" is sent
					// as 42.
					bundle.putInt("play_set_id", Integer.parseInt(setEntity.getId()));
					bundle.putString("play_set_image", setEntity.getImg());
					bundle.putInt("play_position", 0);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		} catch (Exception e) {
			LogUtil.e(tag, "error " + e.getMessage());
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		if (editMode) {
			editMode = false;
			bindAdapter(sets);
		} else {
			finish();
		}
	}

	@Override
	protected void onToolbarLeftClick(View view) {
		if (editMode) {
			editMode = false;
			bindAdapter(sets);

		} else {

			// From Lollipop on, finishAfterTransition lets a shared-element exit transition play;
			// older devices go through onBackPressed.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				finishAfterTransition();
			} else {
				onBackPressed();
			}
		}
	}

	private void loadSetsByGroup(int groupId) {
	}


}
