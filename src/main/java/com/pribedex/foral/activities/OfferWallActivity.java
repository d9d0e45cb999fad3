/*
 * Shows a list of offers in a layout built at runtime from the shared CardSpec, and reloads the
 * list every time the activity resumes. onCreate builds and binds the views and installs the
 * adapter. onResume then calls refreshOffers, which empties the current offer list and starts an
 * OfferWallLoadTask; its callback replaces the progress bar with either the list or the empty
 * state. Tapping an offer goes through InstallHelper. Confirming it either opens the Play Store
 * and starts a KeywordOfferTask, or opens the offer URL. Imported offers are also recorded in
 * AppDatabase, with a delayed TaskCheckReceiver check.
 */
package com.pribedex.foral.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pribedex.foral.receivers.TaskCheckReceiver;

import java.util.List;

import unnamed.AcceptedTask;
import unnamed.AppDatabase;
import unnamed.AppState;
import unnamed.CardSpec;
import unnamed.CardViewBuilder;
import unnamed.ErrorReporter;
import unnamed.ImageRowSpec;
import unnamed.InstallHelper;
import unnamed.KeywordOfferTask;
import unnamed.Offer;
import unnamed.OfferAdapter;
import unnamed.OfferType;
import unnamed.OfferWall;
import unnamed.OfferWallLoadTask;
import unnamed.RecyclerSpec;
import unnamed.TwoLineSpec;

/**
 * Offer wall screen. The layout is built in code from a CardSpec.
 */
public class OfferWallActivity extends Activity
        implements OfferAdapter.Listener, InstallHelper.Callback {

    // UI components, bound using the view IDs from CardSpec
    private ViewGroup rootView;
    /**
     * Shown instead of the list when the load returns no wall or no offers; the footer text view
     * inside it calls refreshOffers.
     */
    private View emptyView;
    private ProgressBar progressBar;
    private RecyclerView recyclerView;
    private TextView titleTextView;
    private TextView hintTextView;
    private TextView footerTextView;

    // Data
    private OfferWall offerWall;
    /**
     * Created in onCreate after bindViews; showOffers uses it without a null check, so it relies
     * on onCreate having run first.
     */
    private OfferAdapter adapter;
    /**
     * Read in onCreate and passed to CardViewBuilder to size the built layout.
     */
    private DisplayMetrics displayMetrics;

    // Offer install helper
    private InstallHelper installHelper;

    /**
     * Binds UI elements using the view IDs from the card specification
     *
     * @param root Root view containing all UI
     * @param cardSpec Card specification with view IDs
     */
    private void bindViews(ViewGroup root, CardSpec cardSpec) {
        // Toolbar views
        ImageRowSpec toolbarSpec = cardSpec.getImageRow();
        // Each lookup below fails fast with a NullPointerException naming the missing view, so a
        // CardSpec whose ids do not match the built layout stops onCreate. The fields are assigned
        // only after every lookup has succeeded.
        View toolbar = root.findViewById(toolbarSpec.getId());
        if (toolbar == null) {
            throw new NullPointerException("rootToolbarConstraintLayout == null");
        }

        // The toolbar children are searched within the toolbar view, not the whole root.
        TextView toolbarTitle = toolbar.findViewById(toolbarSpec.getTitleId());
        if (toolbarTitle == null) {
            throw new NullPointerException("rootToolbarTitleTextView == null");
        }

        TextView toolbarHint = toolbar.findViewById(toolbarSpec.getBodyId());
        if (toolbarHint == null) {
            throw new NullPointerException("rootToolbarHintTextView == null");
        }

        ImageView toolbarClose = toolbar.findViewById(toolbarSpec.getImageId());
        if (toolbarClose == null) {
            throw new NullPointerException("rootToolbarCloseImageView == null");
        }

        // Footer views
        TextView footer = root.findViewById(cardSpec.getHeader().getId());
        // The footer text view is found through the spec's header entry.
        if (footer == null) {
            throw new NullPointerException("rootFooterTextView == null");
        }

        // Progress bar
        ProgressBar progress = root.findViewById(cardSpec.getProgress().getId());
        if (progress == null) {
            throw new NullPointerException("rootProgressBar == null");
        }

        // RecyclerView
        RecyclerSpec recyclerSpec = cardSpec.getRecycler();
        RecyclerView recycler = root.findViewById(recyclerSpec.getId());
        if (recycler == null) {
            throw new NullPointerException("rootRecyclerView == null");
        }

        // Empty view
        TwoLineSpec emptySpec = cardSpec.getTwoLine();
        // The empty-state title, message and refresh views are searched within this layout.
        View empty = root.findViewById(emptySpec.getLayoutId());
        if (empty == null) {
            throw new NullPointerException("rootEmptyConstraintLayout == null");
        }

        TextView emptyTitle = empty.findViewById(emptySpec.getTitleId());
        if (emptyTitle == null) {
            throw new NullPointerException("rootEmptyTitleTextView == null");
        }

        TextView emptyMessage = empty.findViewById(emptySpec.getBodyId());
        if (emptyMessage == null) {
            throw new NullPointerException("rootEmptyMessageTextView == null");
        }

        TextView emptyRefresh = empty.findViewById(emptySpec.getFooterId());
        if (emptyRefresh == null) {
            throw new NullPointerException("rootEmptyActionRefreshTextView == null");
        }

        // Assign to fields
        this.titleTextView = toolbarTitle;
        this.hintTextView = toolbarHint;
        this.footerTextView = footer;
        this.progressBar = progress;
        this.recyclerView = recycler;
        this.emptyView = empty;

        // Configure RecyclerView
        recyclerView.setLayoutManager(recyclerSpec.createLayoutManager(this));

        // Setup listeners
        toolbarClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon simply finishes the activity.
                finish();
            }
        });

        emptyRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads through refreshOffers, which also clears the current offer list first.
                refreshOffers();
            }
        });
    }

    /**
     * Shows/hides empty state
     */
    private void setEmptyVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows/hides RecyclerView
     */
    private void setRecyclerVisible(boolean visible) {
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows/hides progress bar
     */
    private void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Loads offers in background
     */
    private void loadOffers() {
        // The task gets the application context. onStart switches to the loading state, and
        // onResult stores the wall, which may be null, before calling showOffers.
        new OfferWallLoadTask(
                getApplicationContext(),
                new OfferWallLoadTask.Callback() {
                    @Override
                    public void onStart() {
                        setEmptyVisible(false);
                        setRecyclerVisible(false);
                        setProgressVisible(true);
                    }

                    @Override
                    public void onResult(OfferWall wall) {
                        setProgressVisible(false);
                        // Overwrites the previous wall even with null, so after a failed load
                        // onOfferClick falls back to the default currency name.
                        offerWall = wall;
                        showOffers();
                    }

                }).execute();
    }

    /**
     * Updates UI with loaded offers
     */
    private void showOffers() {
        // A null wall counts as a failed load: the list is cleared, the empty state is shown and a
        // connectivity toast is displayed.
        if (offerWall != null) {
            // The wall's config is pushed to AppState before any of the UI is updated.
            AppState.setConfig(offerWall.getConfig());

            String currency = offerWall.getCurrency();
            // The adapter gets the currency before it gets any offers.
            adapter.setCurrency(currency);

            // Update title with currency
            if (titleTextView != null) {
                // With the currency "Coins" the title reads "Earn Coins".
                titleTextView.setText("Earn " + currency);
            }

            // Update footer
            if (footerTextView != null) {
                footerTextView.setText(offerWall.getFooter());
            }

            // Update hint with currency
            if (hintTextView != null) {
                String hintText = "Complete any offer to earn " + currency + "!";
                hintTextView.setText(hintText);
            }

            List<Offer> all = offerWall.getOffers();

            // A null or empty list shows the empty state instead of an empty RecyclerView.
            if (all == null || all.isEmpty()) {
                adapter.clear();
                setEmptyVisible(true);
                setRecyclerVisible(false);
            } else {
                adapter.setOffers(all);
                setEmptyVisible(false);
                setRecyclerVisible(true);
            }

        } else {
            adapter.clear();
            setEmptyVisible(true);
            setRecyclerVisible(false);
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onOfferClick(Offer item) {
        // Uses "Coins" when no wall has been loaded or the last load returned null.
        String currency = offerWall == null ? "Coins" : offerWall.getCurrency();

        installHelper.show(item, currency);
    }

    @Override
    public void onOfferConfirmed(Offer item, AlertDialog dialog) {
        Intent intent;
        // Both keyword types take this branch: plain keyword installs and imported keyword offers.
        if (item.getType() == OfferType.KEYWORD_INSTALL.getId()
                || item.getType() == OfferType.IMPORTED_KEYWORD.getId()) {
            // Keyword offer: open the Play Store app
            try {
                // An active helper is stopped before leaving for the Play Store.
                if(installHelper != null && installHelper.isActive()){
                    installHelper.stop();
                }

                PackageManager packageManager = this.getPackageManager();
                // If the Play Store package has no launch intent, this returns null and nothing is
                // started, but the keyword task below still runs.
                Intent playStoreIntent = packageManager.getLaunchIntentForPackage("com.android.vending");
                if (playStoreIntent != null) {
                    playStoreIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    playStoreIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    this.startActivity(playStoreIntent);
                }

            } catch (Exception e) {
                // A failure while launching the store is only reported; the keyword task is still
                // started afterwards.
                ErrorReporter.report("OfferWallActivity", e);
            }

            // The offer URL goes to KeywordOfferTask, and its result is ignored.
            new KeywordOfferTask(new KeywordOfferTask.Callback() {
                @Override
                public void onResult(boolean success) {
                    // No UI action needed
                }
            }).execute(item.getUrl());
        } else {
            // Open the offer link
            intent = new Intent(Intent.ACTION_VIEW);
            // Every other offer type opens its URL with ACTION_VIEW.
            intent.setData(Uri.parse(item.getUrl()));
            startActivity(intent);
        }

        // For imported offers, store the accepted task and schedule a check in 10 minutes
        if (item.getType() == OfferType.IMPORTED_INSTALL.getId()
                || item.getType() == OfferType.IMPORTED_KEYWORD.getId()) {
            // This runs after either branch, so an imported keyword offer goes through the keyword
            // path and is also recorded here, as its id plus the current time in milliseconds.
            AppDatabase bmDatabase = new AppDatabase(this);
            AcceptedTask taskAccepted = new AcceptedTask(
                item.getId(),
                System.currentTimeMillis());
            // The check is then scheduled 10 * 60 * 1000 = 600000 ms ahead.
            bmDatabase.addAcceptedTask(taskAccepted);

            // Schedule the check
            TaskCheckReceiver.scheduleCheck(this, 10 * 60 * 1000);
        }
    }

    @Override
    public void onKeywordCopy(Offer item) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // The keyword serves as both the clip label and the clip text.
            ClipData clip = ClipData.newPlainText(item.getKeyword(), item.getKeyword());
            clipboard.setPrimaryClip(clip);
            Toast.makeText(this, "Copied: " + item.getKeyword(), Toast.LENGTH_SHORT).show();
        } else {
            // A missing clipboard service is only reported; the user sees no toast.
            ErrorReporter.report("OfferWallActivity", new NullPointerException("clipboard == null"));
        }
    }

    /**
     * Refreshes offers list
     */
    public void refreshOffers() {
        // Clear old offers before reloading
        if (offerWall != null && offerWall.getOffers() != null) {
            // Clears the current wall's list in place; the wall itself stays until the load result
            // replaces it.
            offerWall.getOffers().clear();
        }
        loadOffers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This single CardSpec instance drives the install helper, the layout build, the view
        // binding and the adapter's item spec.
        CardSpec cardSpec = CardSpec.getInstance();

        installHelper = new InstallHelper(this, cardSpec.getInstallSpec());


        displayMetrics = this.getResources().getDisplayMetrics();

        // Create layout programmatically
        rootView = CardViewBuilder.buildCardLayout(this, displayMetrics, cardSpec);
        setContentView(rootView);

        // Must run before the visibility helpers and the adapter setup, because they use the
        // fields it assigns.
        bindViews(rootView, cardSpec);

        // Initial state
        setEmptyVisible(false);
        // Starts in the loading state until the first load result arrives.
        setRecyclerVisible(false);
        setProgressVisible(true);

        // Setup adapter
        adapter = new OfferAdapter(cardSpec.getItemSpec(), this);
        // The adapter gets this activity as its listener, so offer clicks and keyword copies come
        // back to the methods above.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches all child views from the built root.
        rootView.removeAllViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one after onCreate, so coming back from the
        // Play Store or an offer link refreshes the list.
        refreshOffers();
    }
}
