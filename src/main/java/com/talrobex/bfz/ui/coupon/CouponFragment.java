/*
 * Shows coupons grouped under category header rows, with a TabLayout listing the same categories.
 * CouponViewModel.getItems delivers the list as LiveData. updateCatData then rebuilds the tabs
 * from the header entries (those with an empty id), diffs the old list against the new one and
 * dispatches the changes to the adapter. Tapping a tab scrolls to the header position stored in
 * the tab's tag, and a user drag selects the tab of the category in view. The shared
 * isRecyclerScroll flag tells the two directions apart so that neither triggers the other. Coupon
 * rows open WebViewActivity with their link.
 */
package com.talrobex.bfz.ui.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.bfz.R;
import com.talrobex.bfz.WebViewActivity;
import com.talrobex.bfz.databinding.FragmentCouponBinding;
import com.talrobex.bfz.model.uibeans.CouponResponse;
import com.talrobex.bfz.ui.GridSpacingItemDecoration;
import com.talrobex.bfz.utils.ActivityHelper;
import com.talrobex.bfz.views.CouponCatView;
import com.talrobex.bfz.views.CouponItemView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponFragment extends Fragment {
    private static final String TAG = "CouponFragment";
    private FragmentCouponBinding binding;
    private ProductAdapter adapter;
    /**
     * The adapter's backing list. It is never replaced, only cleared and refilled in
     * updateCatData, so the adapter and the diff callback always see the same object.
     */
    private List<CouponResponse.Data> items = new ArrayList<>();
    CouponViewModel couponViewModel;
    private Map<Integer, Parcelable> recyclerViewStates = new HashMap<>();
    private static final int ViewType_Coupon = 0;
    private static final int ViewType_Coupon_Cat = 1;
    /**
     * Position of the currently selected tab. It is compared with an item's catPosition so the
     * same tab is not selected again during scrolling.
     */
    private int selectedTabIndex = 0;
    /**
     * True from a touch down or move on the list until the scroll goes idle. While true,
     * onScrolled syncs the tabs and onTabSelected does not scroll the list.
     */
    private boolean isRecyclerScroll = false;

    public void loadData() {
        // Observing with the view lifecycle owner stops updates once the view is destroyed.
        // couponViewModel and binding are set in onCreateView, so this must run after it.
        LiveData<List<CouponResponse.Data>> itemsOb = couponViewModel.getItems(getContext());
        itemsOb.observe(getViewLifecycleOwner(), this::updateCatData);
    }

    private void updateCatData(List<CouponResponse.Data> couponItems) {
        // Tabs are rebuilt from scratch on every update, so their order follows the header order
        // in the new list.
        binding.tabLayout.removeAllTabs();
        if (couponItems != null) {
            for (int i = 0; i < couponItems.size(); ++i) {
                CouponResponse.Data data = couponItems.get(i);
                // Entries with a non-empty id are coupons and are skipped; only header entries
                // become tabs.
                if(!TextUtils.isEmpty(data.getId()))
                    continue;
                TabLayout.Tab tab = binding.tabLayout.newTab();
                tab.setText(data.getProductName());
                // The tab id is parsed from catId, so a header's catId must be an integer string
                // or parseInt throws. The tag is the header's adapter index: a header at index 4
                // gives tag 4, and selecting that tab scrolls to row 4.
                tab.setId(Integer.parseInt(data.getCatId()));
                tab.setTag(i);
                binding.tabLayout.addTab(tab);
            }
        }

        // The diff must be computed before items is cleared, because the callback reads the old
        // list through items while calculating.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return items != null ? items.size() : 0;
            }

            @Override
            public int getNewListSize() {
                return couponItems != null ? couponItems.size() : 0;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                CouponResponse.Data oldItem = items.get(oldItemPosition);
                CouponResponse.Data newItem = couponItems.get(newItemPosition);
                // Two headers match by catId. Any other pair matches by id; a header's id is null.
                if (TextUtils.isEmpty(oldItem.getId()) && TextUtils.isEmpty(newItem.getId())) {
                    // Two headers are matched by catId, for example old "12" and new "12" are the
                    // same item even if their names changed.
                    return oldItem.getCatId().compareTo(newItem.getCatId()) == 0;
                } else {
                    return TextUtils.equals(oldItem.getId(), newItem.getId());
                }
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                // Every matched pair counts as unchanged, so an item that keeps its id is moved
                // but not rebound with its new fields.
                return true;
            }
        });

        items.clear();
        if (couponItems != null) {
            items.addAll(couponItems);
        }
        // Dispatched after items holds the new data, so rows bound during the notifications read
        // the new list.
        result.dispatchUpdatesTo(adapter);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        couponViewModel =
                new ViewModelProvider(this).get(CouponViewModel.class);

        binding = FragmentCouponBinding.inflate(inflater, container, false);
        ConstraintLayout root = binding.getRoot();
        int spanCount = 1;

        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabIndex = tab.getPosition();
                // Tab selections made by onScrolled or the idle handler happen while the flag is
                // true, so they do not scroll the list back. Only a direct tab tap moves the list.
                if(!isRecyclerScroll) {
                    GridLayoutManager layoutManager = ((GridLayoutManager) binding.recyclerView.getLayoutManager());
                    Integer adapterIndex = (Integer)tab.getTag();
                    if(adapterIndex != null) {
                        // Offset 0 puts the category header at the top edge of the list.
                        layoutManager.scrollToPositionWithOffset(adapterIndex, 0);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // onScrolled captures this layout manager to find the visible item positions.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), spanCount);
        binding.recyclerView.setLayoutManager(layoutManager);

        int itemSpacing = getContext().getResources().getDimensionPixelSize(R.dimen.view_half_margin);
        GridSpacingItemDecoration itemDecoration = new GridSpacingItemDecoration(
                layoutManager.getSpanCount(),
                itemSpacing,
                false, 0
        );
        binding.recyclerView.addItemDecoration(itemDecoration);

        adapter = new ProductAdapter();
        binding.recyclerView.setAdapter(adapter);

        // Returning false leaves normal touch handling and scrolling to the RecyclerView; the
        // listener only marks that a user drag has started.
        binding.recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!isRecyclerScroll){
                    int action = event.getAction();
                    if( action == MotionEvent.ACTION_DOWN
                            || action == MotionEvent.ACTION_MOVE){
                        isRecyclerScroll=true;
                    }
                }
                return false;
            }
        });

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 如果是拖动状态停止 那么需要激活tab选择
                // isRecyclerScroll 只会在touch的时候变成true,检查触摸recyclerView的时候 setOnTouchListener
                if (newState == RecyclerView.SCROLL_STATE_IDLE){
                    // On reaching the very top, the first tab is forced selected and the tab strip
                    // scrolled to it. Selecting before clearing the flag keeps onTabSelected from
                    // scrolling the list. Every idle branch clears the flag, so the next tab tap
                    // scrolls again.
                    if(recyclerView.computeVerticalScrollOffset() == 0) {
                        if(selectedTabIndex!=0) {
                            binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0));
                            binding.tabLayout.setScrollPosition(0, 0, true, true);
                            isRecyclerScroll = false;
                        } else {
                            isRecyclerScroll = false;
                        }
                    } else {
                        isRecyclerScroll = false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolls started by a tab tap or in code leave the flag false and are ignored
                // here, so they do not reselect tabs.
                if(!isRecyclerScroll){
                    return;
                }
                int index;
                if (dy > 0) {
                    //向上滑动，找到显示范围内第一条的角标
                    index = layoutManager.findFirstVisibleItemPosition();
                } else {
                    //向下滑动，找到显示范围内最后一条的角标
                    index = layoutManager.findLastVisibleItemPosition();
                }
                // When moving forward and the first visible row is a header, its catPosition is
                // used as the tab index to select. For example, a header with catPosition 2
                // reaching the top selects the third tab.
                if (dy > 0) {
                    // 如果是猫猫相关 则定位到猫猫的index
                    int itemViewType = adapter.getItemViewType(index);
                    if (itemViewType == ViewType_Coupon_Cat) {
                        FlexViewHolder viewHolderForAdapterPosition = (FlexViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                        if (viewHolderForAdapterPosition != null) {
                            CouponCatView itemView = (CouponCatView) viewHolderForAdapterPosition.itemView;
                            CouponResponse.Data tag = (CouponResponse.Data) itemView.getTag();
                            int catPosition = tag.getCatPosition();
                            if(catPosition != selectedTabIndex) {
                                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(catPosition));
                            }
                        }
                    }
                } else {
                    // 向下移动,当前显示的item如果是优惠券 那么找到上一个猫猫
                    if(index < items.size() - 1 ) {
                        // The check on index + 1 stays in range because of the bound above. When
                        // the row after the last visible one is a header, the last visible row
                        // ends its category, so a coupon there selects its own category's tab.
                        if(adapter.getItemViewType(index + 1) == ViewType_Coupon_Cat) {
                            FlexViewHolder viewHolderForAdapterPosition = (FlexViewHolder) recyclerView.findViewHolderForAdapterPosition(index);
                            if (viewHolderForAdapterPosition != null) {
                                int itemViewType = adapter.getItemViewType(index);
                                if(itemViewType == ViewType_Coupon) {
                                    CouponItemView itemView = (CouponItemView) viewHolderForAdapterPosition.itemView;
                                    CouponResponse.Data tag = (CouponResponse.Data) itemView.getTag();
                                    int catPosition = tag.getCatPosition();
                                    if(catPosition != selectedTabIndex) {
                                        binding.tabLayout.selectTab(binding.tabLayout.getTabAt(catPosition));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });

        // Without privacy agreement nothing is observed, and the list and tabs stay empty.
        if(ActivityHelper.isPrivacyAgreed(getActivity())) {
            loadData();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, so the binding is released here; the LiveData
        // observer also stops with the view lifecycle.
        binding = null;
    }

    class ProductAdapter extends RecyclerView.Adapter<FlexViewHolder> {
        public ProductAdapter() {
        }

        /**
         * Any type other than the header type gets a coupon view.
         */
        View createView(@NonNull ViewGroup parent, int viewType) {
            if (viewType == ViewType_Coupon_Cat) {
                return new CouponCatView(getContext());
            } else {
                return new CouponItemView(getContext());
            }
        }

        /**
         * Both row kinds store the data entry as the view tag: onScrolled reads it for
         * catPosition, and the click handler reads the link at click time, so a recycled row opens
         * its current coupon.
         */
        public void bindCellView(int position, @NonNull RecyclerView.ViewHolder holder) {
            CouponResponse.Data item = items.get(position);
            int itemViewType = holder.getItemViewType();
            if (itemViewType == ViewType_Coupon) {
                holder.itemView.setTag(item);
                CouponItemView view = (CouponItemView) holder.itemView;
                view.updateData(item);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CouponResponse.Data tag = (CouponResponse.Data) v.getTag();
                        if(tag != null) {
                            Intent intent = new Intent(CouponFragment.this.getActivity(), WebViewActivity.class);
                            intent.putExtra("url", tag.getLink());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            CouponFragment.this.getActivity().startActivity(intent);
                        }
                    }
                });
            } else if (itemViewType == ViewType_Coupon_Cat) {
                CouponCatView view = (CouponCatView) holder.itemView;
                // The tag set here is what onScrolled reads when this header reaches the top.
                view.setTag(item);
                view.updateData(item.getProductName());
            }
        }

        @NonNull
        @Override
        public FlexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new FlexViewHolder(createView(parent, viewType));
        }

        @Override
        public void onBindViewHolder(@NonNull FlexViewHolder holder, int position, @NonNull List<Object> payloads) {
            // The payloads are not used: both branches do a full rebind.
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
            return items != null ? items.size() : 0;
        }

        @Override
        public int getItemViewType(int position) {
            // An empty id marks a header. The same rule picks the tab entries in updateCatData and
            // the catId matching in the diff, so the three places must agree.
            if (TextUtils.isEmpty(items.get(position).getId())) {
                return ViewType_Coupon_Cat;
            } else {
                return ViewType_Coupon;
            }
        }

        @Override
        public long getItemId(int position) {
            // Stable ids are not used; change tracking relies on the DiffUtil result instead.
            return RecyclerView.NO_ID;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull FlexViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }
    }

    /**
     * Plain holder; bindCellView casts itemView according to the holder's view type.
     */
    protected static class FlexViewHolder extends RecyclerView.ViewHolder {

        public FlexViewHolder(View itemView) {

            super(itemView);
        }
    }
}
