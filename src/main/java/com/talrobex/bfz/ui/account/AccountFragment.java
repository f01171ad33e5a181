/*
 * Shows a single-column list of account entries that AccountViewModel.getItems reads from an asset
 * JSON. An entry named "-" is drawn as a divider view, and any other entry is a clickable row that
 * opens WebViewActivity with the entry's url. onCreateView wires the RecyclerView with a one-span
 * grid, a spacing decoration and the adapter, then fills it only when
 * ActivityHelper.isPrivacyAgreed returns true. The inner adapter reads the fragment's items field
 * directly, so loadData must replace that list and then notify the adapter.
 */
package com.talrobex.bfz.ui.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.bfz.R;
import com.talrobex.bfz.WebViewActivity;
import com.talrobex.bfz.databinding.FragmentAccountBinding;
import com.talrobex.bfz.model.uibeans.AccountItem;
import com.talrobex.bfz.ui.GridSpacingItemDecoration;
import com.talrobex.bfz.utils.ActivityHelper;
import com.talrobex.bfz.views.AccountDividerView;
import com.talrobex.bfz.views.AccountItemView;

import java.util.List;

public class AccountFragment extends Fragment {
    private static final String TAG = "AccountFragment";
    private FragmentAccountBinding binding;
    private ProductAdapter adapter;
    /**
     * Null until loadData runs; getItemCount treats null as zero rows, so the list shows empty
     * until then.
     */
    private List<AccountItem> items;

    /**
     * View types returned by getItemViewType and matched in createView and bindCellView; the two
     * values must stay distinct.
     */
    private static final int ViewType_Item = 0;
    private static final int ViewType_Divider = 1;

    /**
     * Full reload: re-reads every entry and redraws the whole list with no diffing. adapter is
     * assigned only in onCreateView, so this must run after it.
     */
    public void loadData() {
        items = AccountViewModel.getItems(getContext());
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        AccountViewModel accountViewModel =
                new ViewModelProvider(this).get(AccountViewModel.class);

        binding = FragmentAccountBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();
        // One span gives a single column; the decoration below takes the span count from the
        // layout manager, so the two stay in step if this value changes.
        int spanCount = 1;

        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), spanCount);
        binding.recyclerView.setLayoutManager(layoutManager);

        // Spacing comes from a dimension resource converted to whole pixels for the decoration.
        int itemSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.view_half_margin);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                layoutManager.getSpanCount(),
                itemSpacing,
                true, 0
        );
        binding.recyclerView.addItemDecoration(itemDecoration);

        adapter = new ProductAdapter();
        binding.recyclerView.setAdapter(adapter);

        // Without privacy agreement nothing is loaded here and items stays null, so the list stays
        // empty until loadData is called.
        if(ActivityHelper.isPrivacyAgreed(getActivity())) {
            loadData();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is dropped here to release the
        // destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for the fragment to take part in the options menu, so that onCreateOptionsMenu is
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    class ProductAdapter extends RecyclerView.Adapter<FlexViewHolder> {
        public ProductAdapter() {
        }

        /**
         * Picks the row view from the type that getItemViewType derived from the entry's name.
         */
        View createView(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ViewType_Item) {
                return new AccountItemView(getContext());
            } else if (viewType == ViewType_Divider) {
                return new AccountDividerView(getContext());
            }

            return null;
        }

        /**
         * Only item rows are bound, because divider rows carry no data. The click listener is
         * replaced on every bind and captures the url at bind time, so a recycled row opens the
         * url of the entry it currently shows.
         */
        public void bindCellView(int position, @NonNull RecyclerView.ViewHolder holder) {
            int itemViewType = holder.getItemViewType();
            if (itemViewType == ViewType_Item) {
                AccountItemView view = (AccountItemView) holder.itemView;
                AccountItem item = items.get(position);
                view.setTag(item);
                String url = item.getUrl();
                view.updateData(item.getName());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The url is passed under the "url" extra key, and the no-animation flag
                        // suppresses the transition into the web view.
                        Intent intent = new Intent(AccountFragment.this.getActivity(), WebViewActivity.class);
                        intent.putExtra("url", url);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        AccountFragment.this.getActivity().startActivity(intent);
                    }
                });
            }
        }

        @NonNull
        @Override
        public FlexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FlexViewHolder(createView(parent, viewType));
        }

        /**
         * The payloads are not used: both branches do a full rebind through the two-argument
         * overload.
         */
        @Override
        public void onBindViewHolder(@NonNull FlexViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (payloads != null && payloads.size() != 0) {
                onBindViewHolder(holder, position);
            } else {
                onBindViewHolder(holder, position);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull FlexViewHolder holder, int position) {
            bindCellView(position, holder);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The literal name "-" marks a divider. For example, entries named "Profile", "-",
            // "Help" give the types item, divider, item.
            if ("-".equals(items.get(position).getName())) {
                return ViewType_Divider;
            } else {
                return ViewType_Item;
            }
        }

        @Override
        public long getItemId(int position) {
            // Stable ids are not used, so RecyclerView cannot match rows by id across changes.
            return RecyclerView.NO_ID;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull FlexViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Plain holder with no cached subviews; bindCellView casts itemView according to the holder's
     * view type.
     */
    protected static class FlexViewHolder extends RecyclerView.ViewHolder {

        public FlexViewHolder(View itemView) {

            super(itemView);
        }
    }
}
