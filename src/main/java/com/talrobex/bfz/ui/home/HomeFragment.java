/*
 * Shows a clickable banner, one tab per category and a two-column product grid for the selected
 * category. Selecting a tab asks HomeViewModel for that category's LiveData, restores the scroll
 * state saved for that tab, and sends every value through updateCatData. updateCatData ignores
 * values for any category that is no longer current, diffs the fragment's items list against the
 * new list, then notifies the adapter. Scrolling down to the last fully visible item asks for the
 * next page. ProductAdapter reads items directly, so items must change only inside updateCatData,
 * together with dispatching the diff.
 */
package com.talrobex.bfz.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.bfz.ProductActivity;
import com.talrobex.bfz.R;
import com.talrobex.bfz.WebViewActivity;
import com.talrobex.bfz.databinding.FragmentHomeBinding;
import com.talrobex.bfz.model.uibeans.CatItem;
import com.talrobex.bfz.model.uibeans.ProductResponse;
import com.talrobex.bfz.ui.GridSpacingItemDecoration;
import com.talrobex.bfz.utils.ActivityHelper;
import com.talrobex.bfz.views.ProductView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends Fragment {
    private static final String TAG = "HomeFragment";
    HomeViewModel homeViewModel;

    private FragmentHomeBinding binding;

    /**
     * Holds the adapter's own copy of the current category's products. It is kept apart from
     * CatContext.items so that DiffUtil has an old list to compare with the new one.
     */
    private List<ProductResponse.Data.Items> items = new ArrayList<>();
    /**
     * Keyed by category id, which is also the tab id. An entry is written when a tab is left and
     * removed once it has been restored.
     */
    private Map<Integer, Parcelable> recyclerViewStates = new HashMap<>();
    /**
     * Applies the current value at once, because a category that is already cached may not emit
     * again. Observing then delivers the pages that arrive later.
     */
    public void loadData() {
        Integer catId = homeViewModel.getCurrentCatId();
        LiveData<HomeViewModel.CatContext> catContext = homeViewModel.getItems(catId);
        updateCatData(catContext.getValue());
        catContext.observe(getViewLifecycleOwner(), this::updateCatData);
    }
    private ProductAdapter adapter;
    private void updateCatData(HomeViewModel.CatContext catContext) {
        // Observers added for earlier tabs stay registered until the view is destroyed, and this
        // check is what stops them from replacing the grid. For example, select tab 3 and then tab
        // 5: a late page for 3 carries catId 3, which is not 5, so it is dropped.
        if(catContext.catId != homeViewModel.getCurrentCatId()) {
            return;
        }
        // The diff is computed before items is replaced, because the callbacks read the old list
        // through items. Rows are matched by product id.
        DiffUtil.DiffResult diffResult=DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items != null ? items.size() : 0;
            }

            @Override
            public int getNewListSize() {
                return (catContext != null && catContext.items != null) ? catContext.items.size() : 0;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                ProductResponse.Data.Items old = items.get(oldItemPosition);
                ProductResponse.Data.Items newItem = catContext.items.get(newItemPosition);
                return old.getId().compareTo(newItem.getId()) == 0;
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Contents always count as equal, so a row whose id stays the same is not rebound.
                // Only insertions, removals and moves are sent to the adapter.
                return true;
            }

        });
        // Items is replaced before dispatch, so getItemCount already returns the new size when the
        // adapter is notified.
        items.clear();
        items.addAll(catContext.items);
        diffResult.dispatchUpdatesTo(adapter);
    }
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Scoped to this fragment, so cached pages and loading state survive view recreation but
        // not removal of the fragment.
        homeViewModel =
                new ViewModelProvider(this).get(HomeViewModel.class);

        binding = FragmentHomeBinding.inflate(inflater, container, false);
        View root = binding.getRoot();

        binding.bannerView.loadUrl("https://static.shop.example/app/images/banner.png");
        binding.bannerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("url", "https://www.shop.example/login?from=guide");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                getActivity().startActivity(intent);
            }
        });

        // The tab id is set to the category id, which is later the key for getItems and
        // recyclerViewStates. The listener is attached only after the tabs exist, so TabLayout's
        // automatic selection of the first added tab fires no callback. The first load comes from
        // loadData below.
        binding.tabLayout.removeAllTabs();
        for(CatItem cat: HomeViewModel.getCats(getContext())) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setText(cat.getName());
            tab.setId(cat.getId());
            binding.tabLayout.addTab(tab);
        }

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getItems also makes this the current category, so updateCatData accepts its
                // values.
                Integer catId = tab.getId();
                LiveData<HomeViewModel.CatContext> catContext = homeViewModel.getItems(catId);
                // Scroll position is restored before any data is applied, and the saved state is
                // used only once.
                if(recyclerViewStates.containsKey(catId)) {
                    Parcelable savedState = recyclerViewStates.get(catId);
                    binding.recyclerView.getLayoutManager().onRestoreInstanceState(savedState);
                    recyclerViewStates.remove(catId);
                }
                Log.i(TAG, "onTabSelected: " + tab.getId() + " => " + tab.getText());
                updateCatData(catContext.getValue());
                catContext.observe(getViewLifecycleOwner(),items -> updateCatData(items));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Integer tabId = tab.getId();
                Log.i(TAG, "onTabUnselected: " + tab.getId() + " => " + tab.getText() + " with scrollY: " + binding.recyclerView.getScrollY());

                // The layout manager's state is saved when a tab is left, so coming back to the
                // tab returns to the same position.
                Parcelable state = binding.recyclerView.getLayoutManager().onSaveInstanceState();
                recyclerViewStates.put(tabId, state);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        binding.recyclerView.setLayoutManager(layoutManager);
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.view_half_margin);
        // Spacing is derived from the span count, so changing the column count above also changes
        // the decoration.
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(layoutManager.getSpanCount(), space, true, 0);
        binding.recyclerView.addItemDecoration(itemDecoration);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing is paged while the list is empty or while scrolling up (dy < 0).
                if(items.isEmpty()) {
                    return;
                }
                if(dy < 0) return;
                GridLayoutManager lm = (GridLayoutManager)recyclerView.getLayoutManager();
                // This check skips paging while a page is in flight; getNextPage also returns
                // without loading in that case. Example: with 20 items, a last completely visible
                // position of 19 asks for page 2.
                if(!homeViewModel.isLoading()) {
                    if(lm != null) {
                        int lastVisibleItemPosition = lm.findLastCompletelyVisibleItemPosition();
                        if(lastVisibleItemPosition == items.size() - 1) {
                            LiveData<HomeViewModel.CatContext> catContext = homeViewModel.getNextPage(homeViewModel.getCurrentCatId());
                            updateCatData(catContext.getValue());
                            catContext.observe(getViewLifecycleOwner(),context -> updateCatData(context));
                        }

                    }
                }
            }
        });

        adapter = new ProductAdapter();

        binding.recyclerView.setAdapter(adapter);
        // No request is made until privacy has been agreed; loadData is public so that loading can
        // be started later.
        if(ActivityHelper.isPrivacyAgreed(getActivity())) {
            loadData();
        }
        return root;
    }
    protected static class FlexViewHolder extends RecyclerView.ViewHolder {

        public FlexViewHolder(View itemView) {
            super(itemView);
        }

    }
    /**
     * Binds ProductView cells straight from the fragment's items list, with a single view type and
     * no stable ids.
     */
    class ProductAdapter extends RecyclerView.Adapter<FlexViewHolder> {
        public ProductAdapter() {
        }

        View createView(ViewGroup parent, int viewType) {
            ProductView view = new ProductView(getContext());
            return view;
        }

        public void bindCellView(int position, RecyclerView.ViewHolder holder) {
            // A position past the end of items binds null, and a click on such a cell does
            // nothing.
            ProductResponse.Data.Items item = position < items.size() ? items.get(position) : null;
            // The click listener reads the item from the tag when the click happens, so a recycled
            // view opens the item bound to it last.
            holder.itemView.setTag(item);
            ProductView view = (ProductView) holder.itemView;
            view.updateData(item);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductResponse.Data.Items productItem = (ProductResponse.Data.Items) v.getTag();
                    if (productItem != null) {

                        Intent intent = new Intent(getActivity(), ProductActivity.class);
                        intent.putExtra("iid", productItem.getId());
                        intent.putExtra("title", productItem.getTitle());
                        intent.putExtra("imgUrl", productItem.getPictUrl());
                        // The amounts are turned into strings by concatenation, so a null value
                        // arrives as "null".
                        intent.putExtra("price", "" + productItem.getButiePrice());
                        intent.putExtra("titlePrice", "" + productItem.getItemPrice());
                        intent.putExtra("coupon", "" + productItem.getCouponAmount());
                        intent.putExtra("redPacket", "" + productItem.getPrizeAmount());

                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                        getActivity().startActivity(intent);
                    }
                }
            });
        }

        @Override
        public FlexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View root = createView(parent, viewType);
            FlexViewHolder holder = new FlexViewHolder(root);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull FlexViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Both branches do a full rebind, so payloads have no effect.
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
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return RecyclerView.NO_ID;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull FlexViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is released when the view goes away, while the fragment itself may live on.
        binding = null;
    }
}
