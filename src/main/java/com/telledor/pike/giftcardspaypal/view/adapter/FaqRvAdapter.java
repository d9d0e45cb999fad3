/*
 * Lists FAQ entries, with each row showing one FaqItem's question and answer. Rows are inflated
 * from item_faq and filled by FaqRvViewHolder. setItems swaps in a new list and redraws every row.
 */
package com.telledor.pike.giftcardspaypal.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.paypmake.fofgknr.fclikj.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.FaqItem;

public class FaqRvAdapter extends RecyclerView.Adapter<FaqRvAdapter.FaqRvViewHolder> {

    private List<FaqItem> items = new ArrayList<>();

    @Override
    public FaqRvViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_faq, viewGroup, false);
        return new FaqRvViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FaqRvViewHolder viewHolder, int position) {
        FaqItem item = items.get(position);
        viewHolder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Copies the entries into the adapter's own list after clearing it. A full change is then
     * reported, since no per-item difference is computed.
     */
    public void setItems(List<FaqItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    class FaqRvViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvRvFaqItemQuestion) TextView tvRvFaqItemQuestion;
        @BindView(R.id.tvRvFaqItemAnswer) TextView tvRvFaqItemAnswer;

        FaqRvViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Both texts are set on every bind, so a recycled row never shows the previous entry.
         */
        void bind(FaqItem item) {
            tvRvFaqItemQuestion.setText(item.getQuestion());
            tvRvFaqItemAnswer.setText(item.getAnswer());
        }
    }
}
