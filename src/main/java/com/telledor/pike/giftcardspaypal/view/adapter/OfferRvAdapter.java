package com.telledor.pike.giftcardspaypal.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.paypmake.fofgknr.fclikj.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogResult;
import unnamed.DialogResultListener;

/**
 * Lists offers as DialogResult rows, each with an icon and title, and reports a tapped row to the
 * listener passed to the constructor. Each holder remembers the offer it last bound. Its click
 * handler passes that offer to listener.onDialogButton, so after recycling a tap reports the row's
 * current item.
 */
public class OfferRvAdapter extends RecyclerView.Adapter<OfferRvAdapter.OfferRvViewHolder> {

    private List<DialogResult> items = new ArrayList<>();
    /**
     * May be null, in which case taps are ignored.
     */
    private DialogResultListener<DialogResult> listener;

    public OfferRvAdapter(DialogResultListener<DialogResult> listener) {
        this.listener = listener;
    }

    @Override
    public OfferRvViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_offer, viewGroup, false);
        return new OfferRvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OfferRvViewHolder viewHolder, int position) {
        DialogResult item = items.get(position);
        viewHolder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List<DialogResult> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    class OfferRvViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ivOfferRvItemLogo) ImageView ivOfferRvItemLogo;
        @BindView(R.id.tvOfferRvItemTitle) TextView tvOfferRvItemTitle;
        /**
         * Set on each bind and read on click. It is null until the holder is first bound.
         */
        private DialogResult offer;

        OfferRvViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * The offer is stored before the views are filled, so the click handler sees the same item
         * the row displays.
         */
        void bind(DialogResult offer) {
            this.offer = offer;
            ivOfferRvItemLogo.setImageResource(offer.getIconRes());
            tvOfferRvItemTitle.setText(offer.getTitle());
        }

        /**
         * Reached through the generated binding's debounced listener. The null check covers an
         * adapter built with a null listener.
         */
        @OnClick(R.id.clRvOfferItemContainer)
        void onItemClick() {
            if (listener != null) {
                listener.onDialogButton(offer);
            }
        }
    }
}
