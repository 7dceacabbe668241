/*
 * Shows a song list in which each row has a number, a title, a paid tag and an animated playing
 * indicator. Full binds read the PlaybackControl to colour the playing row and to start, pause or
 * hide its indicator. Partial binds carry a string payload, "index_change_show" or
 * "index_change_hide", which switches a row's highlight and indicator without rebinding the rest.
 * setCurrentIndex and refreshCurrentItem notify rows at song index plus 2 with no payload, so
 * those rows take the full bind path.
 */
package com.dorronex.xblerge.adapter.mvvmadapter;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorronex.xblerge.R;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewAdapter;
import com.dorronex.xblerge.base.baseadapter.BaseRecyclerViewHolder;
import com.dorronex.xblerge.binding.MusicItemBinding;
import com.dorronex.xblerge.model.entity.XhmqSongEntity;
import com.dorronex.xblerge.player.PlaybackControl;
import com.dorronex.xblerge.user.AccountUtil;
import com.dorronex.xblerge.util.StatisticsUtil;
import com.dorronex.xblerge.util.Utils;

import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;

public class MusicAdapter extends BaseRecyclerViewAdapter {
    /**
     * Used for colours, typefaces, density conversion and exception recording.
     */
    private Activity activity;
    /**
     * May be null, in which case rows get default colours and a hidden indicator.
     */
    private PlaybackControl player;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseRecyclerViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        bindHolderWithPayloads((BaseRecyclerViewHolder) holder, position, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }


    public MusicAdapter(Activity activity, PlaybackControl player, int showIndex) {
        this.activity = activity;
        this.player = player;
        this.showIndex = showIndex;
    }

    @NonNull
    public BaseRecyclerViewHolder newViewHolder(@NonNull ViewGroup parent, int viewType) {
        int designedDPWidth = AutoSizeConfig.getInstance().getDesignWidthInDp();
        AutoSize.autoConvertDensity(activity, designedDPWidth, true);
        return new MusicViewHolder(parent, R.layout.item_music);
    }

    @Override
    public void bindHolder(BaseRecyclerViewHolder holder, int position) {
        super.bindHolder(holder, position);
    }

    @Override
    public void bindHolderWithPayloads(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List payloads) {
        // RecyclerView passes an empty list for plain change notifications, and that leads to a
        // full bind.
        if (payloads.size() == 0) {
            bindHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a String. Any other string leaves the
            // row as it is.
            String type = (String) payloads.get(0);
            if (type == null || type.equals("")) {
                return;
            }
            if (type.equals("index_change_show")) {
                // The cast holds because newViewHolder creates only MusicViewHolder rows.
                highlightItem((MusicViewHolder) holder);
            } else if (type.equals("index_change_hide")) {
                unhighlightItem((MusicViewHolder) holder);
            }
        }
    }



    /**
     * The song index last passed to setCurrentIndex, starting at 0.
     */
    private int currentIndex = 0;
    /**
     * A value of 0 hides the number column in every row. It is set only by the constructor.
     */
    private int showIndex = 0;

    private void highlightItem(MusicViewHolder musicViewHolder) {
        if (musicViewHolder == null) {
            return;
        }
        // Makes the indicator visible and starts its animation if it is not already running.
        musicViewHolder.startAnimation();

        musicViewHolder.binding.index.setTextColor(activity.getResources().getColor(R.color.music_play_color));
        musicViewHolder.binding.title.setTextColor(activity.getResources().getColor(R.color.music_play_color));
    }

    private void unhighlightItem(MusicViewHolder musicViewHolder) {
        if (musicViewHolder == null) {
            return;
        }
        // Stops the animation and removes the indicator from the layout.
        musicViewHolder.hideIndicator();

        musicViewHolder.binding.index.setTextColor(activity.getResources().getColor(R.color.music_default_color));
        musicViewHolder.binding.title.setTextColor(activity.getResources().getColor(R.color.music_default_color));
    }

    public void setPlayer(PlaybackControl player) {
        this.player = player;
    }

    // Adapter positions are offset by 2 from song indexes.
    public void setCurrentIndex(int index) {
        // Example: with currentIndex 3, setCurrentIndex(5) notifies positions 5 and 7. The rebind
        // colours rows from the player's playing index, not from currentIndex. Passing the same
        // index notifies one row twice.
        int oldIndex = currentIndex;
        currentIndex = index;
        notifyItemChanged(oldIndex+2);
        notifyItemChanged(currentIndex+2);
    }

    public void refreshCurrentItem() {
        // Fully rebinds the current song's row, refreshing its colours and indicator from the
        // player.
        notifyItemChanged(currentIndex+2);
    }


    private class MusicViewHolder extends BaseRecyclerViewHolder<XhmqSongEntity, MusicItemBinding> {

        public MusicViewHolder(ViewGroup parent, int layoutResID) {
            super(parent, layoutResID);
        }

        @Override
        public void bindItem(final XhmqSongEntity entity, final int position) {
            if (entity == null) {
                return;
            }

            // Numbers are 1-based, so position 0 shows "1".
            binding.index.setText(String.valueOf(position + 1));
            binding.title.setText(entity.getTitle());

            // Colour is set on every bind so that a recycled row does not keep another song's
            // highlight.
            if (player != null && player.getPlayingIndex() == position) {
                binding.index.setTextColor(activity.getResources().getColor(R.color.music_play_color));
                binding.title.setTextColor(activity.getResources().getColor(R.color.music_play_color));
            } else {
                binding.index.setTextColor(activity.getResources().getColor(R.color.music_default_color));
                binding.title.setTextColor(activity.getResources().getColor(R.color.music_default_color));
            }

            // A typeface failure is recorded, and the rest of the bind still runs.
            try {
                binding.chargeTag.setTypeface(Utils.getTypeface(activity));
                binding.title.setTypeface(Utils.getTypeface(activity));
                binding.index.setTypeface(Utils.getTypeface(activity));
            } catch (Exception e) {
                StatisticsUtil.recordException(activity, e);
            }

            // The column is only ever hidden, never shown again. Since showIndex does not change
            // after construction, recycled rows need no reset.
            if (showIndex == 0) {
                binding.index.setVisibility(View.GONE);
            }

            // getCharge() must be an integer string, or NumberFormatException escapes bind. "1"
            // (paid) shows the tag and any other number hides it. VIP accounts hide it regardless.
            binding.chargeTag.setVisibility(Integer.parseInt(entity.getCharge()) == 1 ? View.VISIBLE : View.GONE);
            // The VIP check runs after the charge check, so it overrides a visible tag.
            if (AccountUtil.isVip()) {
                binding.chargeTag.setVisibility(View.GONE);
            }

            // Rows that are not playing hide the indicator. The playing row animates while the
            // player is playing and shows a stopped frame when paused.
            if (player != null) {
                if (player.getPlayingIndex() != position) {
                    hideIndicator();
                } else if (player.getPlayingIndex() == position) {
                    if (player.isPlaying()) {
                        startAnimation();
                    } else {
                        stopAnimation();
                    }
                } else {
                    hideIndicator();
                }
            } else {
                hideIndicator();
            }

            // A new listener per bind captures this bind's entity and position. If
            // onItemClickListener is null at tap time, the tap does nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(entity, position);
                    }
                }
            });
        }

        public void startAnimation() {
            if (binding == null || binding.playingIndicator == null) {
                return;
            }
            if (binding.playingIndicator.getVisibility() != View.VISIBLE) {
                binding.playingIndicator.setVisibility(View.VISIBLE);
            }
            // The indicator's drawable must be an AnimationDrawable, or this cast throws.
            AnimationDrawable animation = (AnimationDrawable) binding.playingIndicator.getDrawable();
            if (!animation.isRunning()) {
                animation.start();
            }
        }

        /**
         * Stopping leaves the indicator visible on its current frame, which marks a paused song.
         */
        public void stopAnimation() {
            if (binding == null || binding.playingIndicator == null) {
                return;
            }
            AnimationDrawable animation = (AnimationDrawable) binding.playingIndicator.getDrawable();
            animation.stop();
            if (binding.playingIndicator.getVisibility() != View.VISIBLE) {
                binding.playingIndicator.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Unlike stopAnimation, this sets the indicator to GONE so it takes no space.
         */
        public void hideIndicator() {
            if (binding == null || binding.playingIndicator == null) {
                return;
            }
            AnimationDrawable animation = (AnimationDrawable) binding.playingIndicator.getDrawable();
            animation.stop();
            if (binding.playingIndicator.getVisibility() != View.GONE) {
                binding.playingIndicator.setVisibility(View.GONE);
            }
        }
    }
}
