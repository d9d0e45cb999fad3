/*
 * Shows a fixed list of four FAQ entries in a vertical list. When onViewReady runs, it sets the
 * toolbar title, hands the static list to a new adapter and attaches a linear layout manager and
 * that adapter to the bound RecyclerView.
 */
package com.telledor.pike.giftcardspaypal.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.telledor.pike.giftcardspaypal.view.adapter.FaqRvAdapter;
import com.paypmake.fofgknr.fclikj.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.FaqItem;

public class FaqFragment extends BaseFragment {
    /**
     * Built once when the class loads and shared by every instance; each entry pairs an index, 0
     * to 3, with question and answer string resources.
     */
    private static final List<FaqItem> faqItems;

    static {
        faqItems = new ArrayList<>();
        faqItems.add(new FaqItem(0, R.string.faq_1_question, R.string.faq_1_answer));
        faqItems.add(new FaqItem(1, R.string.faq_2_question, R.string.faq_2_answer));
        faqItems.add(new FaqItem(2, R.string.faq_3_question, R.string.faq_3_answer));
        faqItems.add(new FaqItem(3, R.string.faq_4_question, R.string.faq_4_answer));
    }

    @BindView(R.id.rvFaq)
    RecyclerView rvFAQ;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_faq;
    }

    @Override
    public void onViewReady(View view, Bundle savedInstanceState) {
        activity.setToolbarTitle(R.string.toolbar_faq_title);

        FaqRvAdapter adapter = new FaqRvAdapter();
        adapter.setItems(faqItems);

        rvFAQ.setLayoutManager(new LinearLayoutManager(requireContext()));
        rvFAQ.setAdapter(adapter);
    }
}
