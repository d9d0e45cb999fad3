/*
 * Shows a list of daily reward cards, one ShopItem per row. setItems replaces the whole list and
 * triggers a full rebind. Each holder then draws its item's alpha, title color, day, reward and
 * collected mark.
 */
package com.telledor.pike.giftcardspaypal.view.adapter;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.paypmake.fofgknr.fclikj.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ShopItem;

public class DailyRvAdapter extends RecyclerView.Adapter<DailyRvAdapter.DailyRvViewHolder> {

    /**
     * Owned by the adapter. setItems copies entries into it, so later changes to the caller's list
     * are not seen until setItems runs again.
     */
    private List<ShopItem> items = new ArrayList<>();

    @Override
    public DailyRvViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_daily, viewGroup, false);
        return new DailyRvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyRvViewHolder viewHolder, int position) {
        ShopItem item = items.get(position);
        viewHolder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * items is cleared before the copy, so a null argument fails in addAll and leaves the adapter
     * empty.
     */
    public void setItems(List<ShopItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    class DailyRvViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.clDailyRvItemContainer) ConstraintLayout clDailyRvItemContainer;
        @BindView(R.id.tvDailyItemTitle) TextView tvDailyItemTitle;
        @BindView(R.id.ivDailyItemCheck) ImageView ivDailyItemCheck;
        @BindView(R.id.tvDailyItemRewardInfo) TextView tvDailyItemRewardInfo;

        DailyRvViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Every view is reset from the item because holders are recycled. Uncollected items clear
         * the check with resource 0, so a reused holder does not keep an old mark.
         */
        @SuppressWarnings("ResourceType")
        void bind(ShopItem item) {
            clDailyRvItemContainer.setAlpha(item.getAlpha());
            // getTitleColorRes is a color resource id, resolved here with getColor. The
            // resource-type lint warning is suppressed above.
            tvDailyItemTitle.setTextColor(itemView.getResources().getColor(item.getTitleColorRes()));
            tvDailyItemTitle.setText(itemView.getResources().getString(R.string.daily_reward_dialog_card_title, item.getDay()));
            tvDailyItemRewardInfo.setText(itemView.getResources().getString(R.string.daily_reward_dialog_card_reward_info, item.getReward()));

            if (item.isCollected()) {
                ivDailyItemCheck.setImageResource(R.drawable.ic_check);
            } else {
                ivDailyItemCheck.setImageResource(0);
            }

            // The last day's card spans the whole row
            if (item.getIndex() == 6) {
                // Index 6 is the seventh item, counting from 0. The existing layout params object
                // is changed in place.
                clDailyRvItemContainer.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
        }
    }
}
