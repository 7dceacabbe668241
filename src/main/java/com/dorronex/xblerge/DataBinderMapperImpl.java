/*
 * Creates Android data binding objects for this package's layouts. getDataBinder turns a layout
 * resource id into a 1-based internal id through layoutIds, then sends it, in groups of 50, to one
 * of two switch methods; there the view's tag must match the layout's expected tag string before
 * the matching binding class is built. getLayoutId goes the other way, from a tag string to a
 * layout resource id, through the InnerLayoutIdLookup table, and convertBrIdToString reads the
 * small InnerBrLookup table. A layout works only when three places agree: its layoutIds entry, the
 * switch case with the same number, and its tag in InnerLayoutIdLookup. Unknown layouts yield null
 * or 0 rather than an error, while a known layout whose view has a missing or wrong tag throws.
 */
package com.dorronex.xblerge;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.dorronex.xblerge.binding.ActivityAboutXblLayoutBinding;
import com.dorronex.xblerge.binding.ActivitySettingBinding;
import com.dorronex.xblerge.binding.ActivityVipExplainBinding;
import com.dorronex.xblerge.binding.FeedBackLayoutBinding;
import com.dorronex.xblerge.binding.FragmentAccountBinding;
import com.dorronex.xblerge.binding.FragmentBabyListenBinding2;
import com.dorronex.xblerge.binding.FragmentBabyLookBinding2;
import com.dorronex.xblerge.binding.FragmentBabyMineBinding2;
import com.dorronex.xblerge.binding.FragmentBabyStudyBinding;
import com.dorronex.xblerge.binding.FragmentBabyStudyContentBinding;
import com.dorronex.xblerge.binding.FragmentBabyStudyIntroduceBinding;
import com.dorronex.xblerge.binding.FragmentBaseBinding;
import com.dorronex.xblerge.binding.FragmentLookAlbumBinding2;
import com.dorronex.xblerge.binding.FragmentLookErgeBinding;
import com.dorronex.xblerge.binding.FragmentMineBinding;
import com.dorronex.xblerge.binding.FragmentMutilImageBinding;
import com.dorronex.xblerge.binding.HeadBabyListenLayoutBinding;
import com.dorronex.xblerge.binding.HeadErgeMiddleLayoutBinding;
import com.dorronex.xblerge.binding.HeadHandpickLayoutBinding;
import com.dorronex.xblerge.binding.HeadMusicMessageLayoutBinding;
import com.dorronex.xblerge.binding.HeadThreeBannerLayoutBinding;
import com.dorronex.xblerge.binding.ItemBabyStudyBinding;
import com.dorronex.xblerge.binding.ItemContentLayoutBinding;
import com.dorronex.xblerge.binding.ItemGroupStudyBinding;
import com.dorronex.xblerge.binding.ItemHandpickSixBinding;
import com.dorronex.xblerge.binding.ItemHandpickTwoBinding;
import com.dorronex.xblerge.binding.ItemImageBinding;
import com.dorronex.xblerge.binding.ItemMoreBinding;
import com.dorronex.xblerge.binding.ItemMusicBinding;
import com.dorronex.xblerge.binding.ItemSearchNameBinding;
import com.dorronex.xblerge.binding.ItemSetMvvmBinding;
import com.dorronex.xblerge.binding.ItemSettingDownloadBinding;
import com.dorronex.xblerge.binding.ItemSettingDownloadMvvmBinding;
import com.dorronex.xblerge.binding.ItemSettingMvvmBinding;
import com.dorronex.xblerge.binding.ItemSongMvvmBinding;
import com.dorronex.xblerge.binding.ItemStudyBinding;
import com.dorronex.xblerge.binding.ItemStudyContentBinding;
import com.dorronex.xblerge.binding.ItemTitleLayoutBinding;
import com.dorronex.xblerge.binding.ItemVipPriceBinding2;
import com.dorronex.xblerge.binding.LayoutLoadingViewBinding;
import com.dorronex.xblerge.binding.ActivityBaseBinding2;
import com.dorronex.xblerge.binding.ActivityChangeInformationBinding;
import com.dorronex.xblerge.binding.ActivityDetailBinding;
import com.dorronex.xblerge.binding.ActivityListBinding2;
import com.dorronex.xblerge.binding.PlayPageBinding;
import com.dorronex.xblerge.binding.LoginBinding;
import com.dorronex.xblerge.binding.MoreRecyclerBinding;
import com.dorronex.xblerge.binding.MineBinding;
import com.dorronex.xblerge.binding.VipBinding;
import com.dorronex.xblerge.binding.UserInfoBinding;
import com.dorronex.xblerge.binding.ActivityPlayMusicBinding2;
import com.dorronex.xblerge.binding.ActivityPrivacyWithToolbarLayoutBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every table is static and filled once, so one mapper instance behaves
 * the same as any other and lookups need no locking after class initialization.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to internal binding ids (1-based)
  private static final SparseIntArray layoutIds = new SparseIntArray(52);
  static {
    // Each of the 52 layouts gets a distinct id from 1 to 52. The number chosen here must equal
    // the case label that builds its binding and must sit in the right group of 50, or
    // getDataBinder returns null or builds the wrong class.
    layoutIds.put(R.layout.activity_about_xbl_layout, 1);
    layoutIds.put(R.layout.activity_base, 2);
    layoutIds.put(R.layout.activity_change_information, 3);
    layoutIds.put(R.layout.activity_detail, 4);
    layoutIds.put(R.layout.activity_list, 5);
    // Ids 6 to 11 map layouts whose binding classes are named differently from the layout; their
    // numbers still follow the same table order as the rest.
    layoutIds.put(R.layout.activity_lock_screen, 6);
    layoutIds.put(R.layout.activity_login, 7);
    layoutIds.put(R.layout.activity_more, 8);
    layoutIds.put(R.layout.activity_new_account, 9);
    layoutIds.put(R.layout.activity_pay, 10);
    layoutIds.put(R.layout.activity_person_information, 11);
    layoutIds.put(R.layout.activity_play_music, 12);
    layoutIds.put(R.layout.activity_privacy_with_toolbar_layout, 13);
    layoutIds.put(R.layout.activity_setting, 14);
    layoutIds.put(R.layout.activity_vip_explain, 15);
    layoutIds.put(R.layout.feed_back_layout, 16);
    layoutIds.put(R.layout.fragment_account, 17);
    layoutIds.put(R.layout.fragment_baby_listen, 18);
    layoutIds.put(R.layout.fragment_baby_look, 19);
    layoutIds.put(R.layout.fragment_baby_mine, 20);
    layoutIds.put(R.layout.fragment_baby_study, 21);
    layoutIds.put(R.layout.fragment_baby_study_content, 22);
    layoutIds.put(R.layout.fragment_baby_study_introduce, 23);
    layoutIds.put(R.layout.fragment_base, 24);
    layoutIds.put(R.layout.fragment_look_album, 25);
    layoutIds.put(R.layout.fragment_look_erge, 26);
    layoutIds.put(R.layout.fragment_mine, 27);
    layoutIds.put(R.layout.fragment_mutil_image, 28);
    layoutIds.put(R.layout.head_baby_listen_layout, 29);
    layoutIds.put(R.layout.head_erge_middle_layout, 30);
    layoutIds.put(R.layout.head_handpick_layout, 31);
    layoutIds.put(R.layout.head_music_message_layout, 32);
    layoutIds.put(R.layout.head_three_banner_layout, 33);
    layoutIds.put(R.layout.item_baby_study, 34);
    layoutIds.put(R.layout.item_content_layout, 35);
    layoutIds.put(R.layout.item_group_study, 36);
    layoutIds.put(R.layout.item_handpick_six, 37);
    layoutIds.put(R.layout.item_handpick_two, 38);
    layoutIds.put(R.layout.item_image, 39);
    layoutIds.put(R.layout.item_more, 40);
    layoutIds.put(R.layout.item_music, 41);
    layoutIds.put(R.layout.item_search_name, 42);
    layoutIds.put(R.layout.item_set_mvvm, 43);
    layoutIds.put(R.layout.item_setting_download, 44);
    layoutIds.put(R.layout.item_setting_download_mvvm, 45);
    layoutIds.put(R.layout.item_setting_mvvm, 46);
    layoutIds.put(R.layout.item_song_mvvm, 47);
    layoutIds.put(R.layout.item_study, 48);
    layoutIds.put(R.layout.item_study_content, 49);
    layoutIds.put(R.layout.item_title_layout, 50);
    layoutIds.put(R.layout.item_vip_price, 51);
    // 52 is the highest id, and (52 - 1) / 50 = 1, so this layout is resolved by
    // createBindingForHighIds, not by the low-id switch.
    layoutIds.put(R.layout.layout_loading_view, 52);
  }
  /**
   * Handles internal ids 1 through 50. Each case compares the view's tag with the one tag string
   * its layout expects and either constructs that layout's binding from the component and root
   * view or throws, so a case never falls through to another layout.
   */
  private final ViewDataBinding createBindingForLowIds(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The switch has no default branch; an id outside 1 to 50 skips every case and reaches the
    // null return at the end.
    switch(internalId) {
      case  1: {
        // The literal string is the receiver of equals, so a tag of any type, such as an Integer,
        // simply compares unequal and leads to the exception instead of a ClassCastException.
        if ("layout/activity_about_xbl_layout_0".equals(tag)) {
          return new ActivityAboutXblLayoutBinding(component, view);
        }
        // The message includes the received tag, so a view inflated from another layout (for
        // example, tag "layout/activity_base_0" arriving at case 1) shows which layout it really
        // came from.
        throw new IllegalArgumentException("The tag for activity_about_xbl_layout is invalid. Received: " + tag);
      }
      case  2: {
        // The layout activity_base is built into ActivityBaseBinding2; the class name is used
        // exactly as it stands.
        if ("layout/activity_base_0".equals(tag)) {
          return new ActivityBaseBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_change_information_0".equals(tag)) {
          return new ActivityChangeInformationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_change_information is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/activity_detail_0".equals(tag)) {
          return new ActivityDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/activity_list_0".equals(tag)) {
          return new ActivityListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_list is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/activity_lock_screen_0".equals(tag)) {
          // The binding class is not always named after its layout. Cases 6 to 11 build
          // PlayPageBinding, LoginBinding, MoreRecyclerBinding, MineBinding, VipBinding and
          // UserInfoBinding. Find a layout's binding by its case, not by its name.
          return new PlayPageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_lock_screen is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/activity_login_0".equals(tag)) {
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/activity_more_0".equals(tag)) {
          return new MoreRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_more is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/activity_new_account_0".equals(tag)) {
          return new MineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_new_account is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/activity_pay_0".equals(tag)) {
          return new VipBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_pay is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/activity_person_information_0".equals(tag)) {
          return new UserInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_person_information is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/activity_play_music_0".equals(tag)) {
          return new ActivityPlayMusicBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_play_music is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/activity_privacy_with_toolbar_layout_0".equals(tag)) {
          return new ActivityPrivacyWithToolbarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_with_toolbar_layout is invalid. Received: " + tag);
      }
      case  14: {
        if ("layout/activity_setting_0".equals(tag)) {
          return new ActivitySettingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/activity_vip_explain_0".equals(tag)) {
          return new ActivityVipExplainBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_vip_explain is invalid. Received: " + tag);
      }
      // From here the cases continue in the same table order as layoutIds; case 16 must stay
      // paired with id 16 there and with the feed_back_layout tag in InnerLayoutIdLookup.
      case  16: {
        if ("layout/feed_back_layout_0".equals(tag)) {
          return new FeedBackLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feed_back_layout is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new FragmentAccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/fragment_baby_listen_0".equals(tag)) {
          return new FragmentBabyListenBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_listen is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/fragment_baby_look_0".equals(tag)) {
          return new FragmentBabyLookBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_look is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/fragment_baby_mine_0".equals(tag)) {
          return new FragmentBabyMineBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_mine is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/fragment_baby_study_0".equals(tag)) {
          return new FragmentBabyStudyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_study is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/fragment_baby_study_content_0".equals(tag)) {
          return new FragmentBabyStudyContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_study_content is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/fragment_baby_study_introduce_0".equals(tag)) {
          return new FragmentBabyStudyIntroduceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_baby_study_introduce is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/fragment_base_0".equals(tag)) {
          return new FragmentBaseBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/fragment_look_album_0".equals(tag)) {
          return new FragmentLookAlbumBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_look_album is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/fragment_look_erge_0".equals(tag)) {
          return new FragmentLookErgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_look_erge is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/fragment_mine_0".equals(tag)) {
          return new FragmentMineBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/fragment_mutil_image_0".equals(tag)) {
          return new FragmentMutilImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_mutil_image is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/head_baby_listen_layout_0".equals(tag)) {
          return new HeadBabyListenLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for head_baby_listen_layout is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/head_erge_middle_layout_0".equals(tag)) {
          return new HeadErgeMiddleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for head_erge_middle_layout is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/head_handpick_layout_0".equals(tag)) {
          return new HeadHandpickLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for head_handpick_layout is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/head_music_message_layout_0".equals(tag)) {
          return new HeadMusicMessageLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for head_music_message_layout is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/head_three_banner_layout_0".equals(tag)) {
          return new HeadThreeBannerLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for head_three_banner_layout is invalid. Received: " + tag);
      }
      // Item layouts start at id 34; their bindings are built the same way as the activity and
      // fragment ones, from the component and the single root view.
      case  34: {
        if ("layout/item_baby_study_0".equals(tag)) {
          return new ItemBabyStudyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_baby_study is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/item_content_layout_0".equals(tag)) {
          return new ItemContentLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_content_layout is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/item_group_study_0".equals(tag)) {
          return new ItemGroupStudyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_group_study is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/item_handpick_six_0".equals(tag)) {
          return new ItemHandpickSixBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_handpick_six is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/item_handpick_two_0".equals(tag)) {
          return new ItemHandpickTwoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_handpick_two is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/item_image_0".equals(tag)) {
          return new ItemImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_image is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/item_more_0".equals(tag)) {
          return new ItemMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_more is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/item_music_0".equals(tag)) {
          return new ItemMusicBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_music is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/item_search_name_0".equals(tag)) {
          return new ItemSearchNameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_search_name is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/item_set_mvvm_0".equals(tag)) {
          return new ItemSetMvvmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_set_mvvm is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/item_setting_download_0".equals(tag)) {
          return new ItemSettingDownloadBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_download is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/item_setting_download_mvvm_0".equals(tag)) {
          return new ItemSettingDownloadMvvmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_download_mvvm is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/item_setting_mvvm_0".equals(tag)) {
          return new ItemSettingMvvmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_mvvm is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/item_song_mvvm_0".equals(tag)) {
          return new ItemSongMvvmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_song_mvvm is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/item_study_0".equals(tag)) {
          return new ItemStudyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_study is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/item_study_content_0".equals(tag)) {
          return new ItemStudyContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_study_content is invalid. Received: " + tag);
      }
      // Case 50 is the last one this method can receive, because (50 - 1) / 50 = 0, while id 51
      // gives (51 - 1) / 50 = 1 and goes to the high-id method.
      case  50: {
        if ("layout/item_title_layout_0".equals(tag)) {
          return new ItemTitleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_title_layout is invalid. Received: " + tag);
      }
    }
    // Reached only for ids that match no case here, which getDataBinder avoids by routing ids 51
    // and up to the other method.
    return null;
  }

  /**
   * Handles internal ids from 51 up. It contains only ids 51 and 52, so ids 53 to 100, though
   * routed here by the grouping, would return null until cases are added.
   */
  private final ViewDataBinding createBindingForHighIds(DataBindingComponent component, View view,
      int internalId, Object tag) {
    switch(internalId) {
      // Same rule as the low group: the tag must be exactly the layout's string or the call
      // throws.
      case  51: {
        if ("layout/item_vip_price_0".equals(tag)) {
          return new ItemVipPriceBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for item_vip_price is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/layout_loading_view_0".equals(tag)) {
          return new LayoutLoadingViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_loading_view is invalid. Received: " + tag);
      }
    }
    // Returned for any id in the second group without a case, for example 53.
    return null;
  }

  /**
   * Builds a binding for a single root view. The layout id must be one of the resource ids in
   * layoutIds, and the view must carry the tag string of that same layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, and because internal ids start at 1, a
    // result of 0 means the layout is not handled by this mapper.
    int internalId = layoutIds.get(layoutId);
    // An unknown layout falls through to null without touching the view, so a view without a tag
    // only throws when its layout is known.
    if(internalId > 0) {
      // The tag is read once and passed down, so the group methods compare the same object that
      // was null-checked here.
      Object tag = view.getTag();
      if(tag == null) {
        // Thrown before routing, so the group methods never see a null tag.
        throw new RuntimeException("view must have a tag");
      }
      // Bindings are split into groups of 50 internal ids
      switch((internalId - 1) / 50) {
        // Group 0 covers ids 1 to 50: id 1 gives (1 - 1) / 50 = 0 and id 50 gives 49 / 50 = 0.
        case 0:  {
           return createBindingForLowIds(component, view, internalId, tag);
        }
        // Group 1 covers ids 51 to 100; ids of 101 or more give group 2 or higher, which has no
        // case, so the call returns null.
        case 1:  {
           return createBindingForHighIds(component, view, internalId, tag);
        }
      }
    }
    // Also reached when a known id lands in a group with no case.
    return null;
  }

  /**
   * Handles layouts whose root consists of several views. An empty or null array returns null at
   * once, before views[0] is read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload, so 0 again means the layout is unknown.
    int internalId = layoutIds.get(layoutId);
    if(internalId > 0) {
      // Only the first view's tag is checked; the other views in the array are never read.
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path ends here or earlier with null, so for any layout this overload builds no
    // binding; callers get a binding only through the single-view overload.
    return null;
  }

  /**
   * Returns a new list on each call that holds exactly one mapper, the base adapters mapper from
   * the data binding library, so that mapper's layouts and ids can be consulted alongside this
   * one's.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized 1 because exactly one dependency is added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of the tag check in getDataBinder: from a tag string back to a layout resource id. For
   * example, "layout/item_more_0" gives R.layout.item_more, which layoutIds maps to 40, and case
   * 40 accepts that same tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the nested class is touched, so the lookup table is not built
    // for it.
    if (tag == null) {
      return 0;
    }
    // The first access here triggers the static initializer of InnerLayoutIdLookup, so the string
    // table is built lazily on the first non-null call and only once.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives a null Integer, which is mapped to 0 instead of being unboxed, since
    // unboxing null would throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a small integer id, or null for any id without an entry.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent keys, so ids 1 and 3 and above give null, while 0
    // and 2 give their names.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Kept in its own nested class so its table is created only when convertBrIdToString is first
   * called.
   */
  private static class InnerBrLookup {
    /**
     * Sized for the two entries below; the keys are not contiguous, which a SparseArray handles
     * without reserving slots for the gap.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Key 0 holds "_all"; key 1 has no entry, so the keys in this table are not a dense range.
      sKeys.put(0, "_all");
      // Key 2 holds "click".
      sKeys.put(2, "click");
    }
  }

  /**
   * Kept in its own nested class so the 52 string keys are built only when getLayoutId first needs
   * them.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized to the 52 entries that follow, one per layout in layoutIds.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(52);

    static {
      // Each key is the same literal that the matching switch case compares with the view's tag;
      // changing one without the other makes getLayoutId and getDataBinder disagree about that
      // layout.
      sKeys.put("layout/activity_about_xbl_layout_0", R.layout.activity_about_xbl_layout);
      sKeys.put("layout/activity_base_0", R.layout.activity_base);
      sKeys.put("layout/activity_change_information_0", R.layout.activity_change_information);
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/activity_list_0", R.layout.activity_list);
      sKeys.put("layout/activity_lock_screen_0", R.layout.activity_lock_screen);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_more_0", R.layout.activity_more);
      sKeys.put("layout/activity_new_account_0", R.layout.activity_new_account);
      sKeys.put("layout/activity_pay_0", R.layout.activity_pay);
      sKeys.put("layout/activity_person_information_0", R.layout.activity_person_information);
      sKeys.put("layout/activity_play_music_0", R.layout.activity_play_music);
      sKeys.put("layout/activity_privacy_with_toolbar_layout_0", R.layout.activity_privacy_with_toolbar_layout);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_vip_explain_0", R.layout.activity_vip_explain);
      sKeys.put("layout/feed_back_layout_0", R.layout.feed_back_layout);
      sKeys.put("layout/fragment_account_0", R.layout.fragment_account);
      sKeys.put("layout/fragment_baby_listen_0", R.layout.fragment_baby_listen);
      sKeys.put("layout/fragment_baby_look_0", R.layout.fragment_baby_look);
      sKeys.put("layout/fragment_baby_mine_0", R.layout.fragment_baby_mine);
      sKeys.put("layout/fragment_baby_study_0", R.layout.fragment_baby_study);
      sKeys.put("layout/fragment_baby_study_content_0", R.layout.fragment_baby_study_content);
      sKeys.put("layout/fragment_baby_study_introduce_0", R.layout.fragment_baby_study_introduce);
      sKeys.put("layout/fragment_base_0", R.layout.fragment_base);
      sKeys.put("layout/fragment_look_album_0", R.layout.fragment_look_album);
      sKeys.put("layout/fragment_look_erge_0", R.layout.fragment_look_erge);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_mutil_image_0", R.layout.fragment_mutil_image);
      sKeys.put("layout/head_baby_listen_layout_0", R.layout.head_baby_listen_layout);
      sKeys.put("layout/head_erge_middle_layout_0", R.layout.head_erge_middle_layout);
      sKeys.put("layout/head_handpick_layout_0", R.layout.head_handpick_layout);
      sKeys.put("layout/head_music_message_layout_0", R.layout.head_music_message_layout);
      sKeys.put("layout/head_three_banner_layout_0", R.layout.head_three_banner_layout);
      sKeys.put("layout/item_baby_study_0", R.layout.item_baby_study);
      sKeys.put("layout/item_content_layout_0", R.layout.item_content_layout);
      sKeys.put("layout/item_group_study_0", R.layout.item_group_study);
      sKeys.put("layout/item_handpick_six_0", R.layout.item_handpick_six);
      sKeys.put("layout/item_handpick_two_0", R.layout.item_handpick_two);
      sKeys.put("layout/item_image_0", R.layout.item_image);
      sKeys.put("layout/item_more_0", R.layout.item_more);
      sKeys.put("layout/item_music_0", R.layout.item_music);
      sKeys.put("layout/item_search_name_0", R.layout.item_search_name);
      sKeys.put("layout/item_set_mvvm_0", R.layout.item_set_mvvm);
      sKeys.put("layout/item_setting_download_0", R.layout.item_setting_download);
      sKeys.put("layout/item_setting_download_mvvm_0", R.layout.item_setting_download_mvvm);
      sKeys.put("layout/item_setting_mvvm_0", R.layout.item_setting_mvvm);
      sKeys.put("layout/item_song_mvvm_0", R.layout.item_song_mvvm);
      sKeys.put("layout/item_study_0", R.layout.item_study);
      sKeys.put("layout/item_study_content_0", R.layout.item_study_content);
      sKeys.put("layout/item_title_layout_0", R.layout.item_title_layout);
      sKeys.put("layout/item_vip_price_0", R.layout.item_vip_price);
      // The last entry pairs with internal id 52; together with the entries above it covers every
      // layout in layoutIds, so each handled layout can be looked up in both directions.
      sKeys.put("layout/layout_loading_view_0", R.layout.layout_loading_view);
    }
  }
}
