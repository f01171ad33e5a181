/*
 * Shows one product as a single-column list. The list has a header row filled from the hosting
 * activity's intent extras, a label row, and one row per product image from the view model's
 * detail data. loadData reads the "iid" extra, binds any cached detail at once and observes later
 * updates; each update redraws the whole list. Tapping buy fetches the product's link, which
 * updateUrlData opens under a custom scheme, falling back to WebViewActivity when no app handles
 * it.
 */
package com.talrobex.bfz.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.bfz.WebViewActivity;
import com.talrobex.bfz.databinding.FragmentDetailBinding;
import com.talrobex.bfz.model.uibeans.DetailResponse;
import com.talrobex.bfz.model.uibeans.DetailUrlResponse;
import com.talrobex.bfz.views.DetailImgView;
import com.talrobex.bfz.views.DetailLabelView;
import com.talrobex.bfz.views.DetailView;

import java.net.URLEncoder;
import java.util.List;

public class DetailFragment extends Fragment {
    private static final String TAG="DetailFragment";
    private static final boolean USING_WEBVIEW=false;
    DetailViewModel detailViewModel;
    private ProductAdapter adapter;
    private FragmentDetailBinding binding;
    private static final int ViewType_Detail=0;
    private static final int ViewType_Detail_Label=1;
    private static final int ViewType_Detail_Img=2;

    /**
     * Latest detail from the view model. While it is null, the list shows only the header row.
     */
    private DetailResponse.Data.Goods productDetail=null;

    /**
     * Must run after the adapter exists, because the immediate updateData call notifies it. That
     * first call passes null when nothing is cached yet.
     */
    public void loadData(){
        Intent intent = getActivity().getIntent();
        String iid = intent.getExtras().getString("iid");

        LiveData<DetailResponse.Data.Goods> detail = detailViewModel.getDetail(iid);
        updateData(detail.getValue());
        detail.observe(getViewLifecycleOwner(), this::updateData);
    }

    private void updateData(DetailResponse.Data.Goods detail){
        productDetail=detail;
        adapter.notifyDataSetChanged();
    }

    /**
     * Null input is only logged. Status 1 counts as success; any other status shows the server's
     * msgInfo as a toast and opens nothing.
     */
    private void updateUrlData(DetailUrlResponse.Data detailUrl){
        if (detailUrl != null) {
            if (detailUrl.getStatus() != 1) {
                Toast.makeText(getContext(), detailUrl.getMsgInfo(), Toast.LENGTH_SHORT).show();
                return;
            }
            // The link is URL-encoded into the h5Url query parameter of a custom-scheme URI.
            String uriString = "tbopen://m.taobao.com/tbopen/index.html?h5Url=" +
                    URLEncoder.encode(detailUrl.getLink());
            Uri uri = null;
            try {
                uri=Uri.parse(uriString);
            }catch (Exception e){
                e.printStackTrace();
            }
            // startActivity throws when no installed app handles the scheme. The catch then opens
            // the raw link in WebViewActivity, and a failure there is only logged.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                Log.i(TAG, uriString);
            }catch (Exception e){
                    e.printStackTrace();
                try {
                    Activity context = getActivity();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", detailUrl.getLink());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    getActivity().startActivity(intent);
                }catch (Exception e1){
                    e1.printStackTrace();
                }
            }
        } else {
            Log.i(TAG, "detailUrl is null");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Scoped to this fragment, so the cached detail and link live as long as the fragment, not
        // the activity.
        detailViewModel =
                new ViewModelProvider(this).get(DetailViewModel.class);

        binding = FragmentDetailBinding.inflate(inflater, container, false);
        View root = binding.getRoot();
        // A span count of 1 lays the grid out as a plain vertical list.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),1);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        adapter=new ProductAdapter();
        binding.recyclerView.setAdapter(adapter);
        binding.buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "button clicked");

                Intent intent = getActivity().getIntent();
                String iid = intent.getExtras().getString("iid");

                LiveData<DetailUrlResponse.Data> detailUrl = detailViewModel.getDetailUrl(iid);
                // one observer however often the button is tapped, so the link opens once
                detailUrl.removeObservers(getViewLifecycleOwner());
                detailUrl.observe(getViewLifecycleOwner(), data-> updateUrlData(data));
            }
        });
        loadData();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;


    }


    /**
     * Position 0 is the header, 1 the label, and 2 onward the images. With three small images
     * there are five rows: header, label, and images 0 to 2.
     */
    class ProductAdapter extends RecyclerView.Adapter<FlexViewHolder> {
        public ProductAdapter() {
        }

        /**
         * Returns null for any type other than the three known ones; getItemViewType produces only
         * those three.
         */
        View  createView(ViewGroup parent,int viewType)
        {
            View view=null;
            if(ViewType_Detail==viewType)
            {
                view=new DetailView(getContext());
            }
            else if(ViewType_Detail_Label==viewType){
                view=new DetailLabelView(getContext());
            }
            else if(ViewType_Detail_Img==viewType)
            {
                view=new DetailImgView(getContext());
            }
            return view;
        }
        /**
         * Casts holder.itemView to the view createView made for this position's type, so these
         * position checks must match getItemViewType. The label row is left as created.
         */
        public void bindCellView(int position, RecyclerView.ViewHolder holder)
        {
            if(position==0)
            {
                Activity context = getActivity();
                Intent intent = context.getIntent();
                Bundle extras = intent.getExtras();
                String title = extras.getString("title");
                String imgUrl = extras.getString("imgUrl");
                String titlePrice = extras.getString("titlePrice");
                String price = extras.getString("price");
                String coupon = extras.getString("coupon");
                String redPacket = extras.getString("redPacket");
                DetailView detailView=(DetailView) holder.itemView;
                detailView.updateData(imgUrl, title, titlePrice, price, coupon, redPacket);
            }
            else if(position==1)
            {

            }
            else
            {
                // Image rows start at position 2, so position 4 shows image 2. An index past the
                // list, or a missing detail, binds null.
                int imageIndex=position-2;
                DetailImgView detailImgView=(DetailImgView) holder.itemView;
                if(null==productDetail||null==productDetail.getSmallImages()||productDetail.getSmallImages().size()<=imageIndex){
                    detailImgView.updateData(null);
                }
                else{
                    detailImgView.updateData(productDetail.getSmallImages().get(imageIndex));
                }
            }
        }
        @NonNull
        @Override
        public FlexViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = createView(parent, viewType);
            FlexViewHolder flexViewHolder=new FlexViewHolder(view);
            return flexViewHolder;
        }

        @Override

        public void onBindViewHolder(@NonNull FlexViewHolder holder, int position, @NonNull List<Object> payloads) {
            // Payloads are ignored, and both branches rebind the whole row.
            if(payloads==null||payloads.size()==0)
            {
                this.onBindViewHolder(holder,position);
                return;
            }
            this.onBindViewHolder(holder,position);
        }

        @Override
        public void onBindViewHolder(@NonNull FlexViewHolder holder, int position) {
            bindCellView(position, holder);
        }

        @Override
        public int getItemCount() {
            // Header only until the detail and its image list exist; after that, the header, the
            // label and one row per image.
            if(null==productDetail||null==productDetail.getSmallImages())
            {
                return 1;
            }
            else
                return productDetail.getSmallImages().size()+2;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull FlexViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public long getItemId(int position) {
            // No stable ids, so RecyclerView cannot match rows by id across notifyDataSetChanged
            // calls.
            return RecyclerView.NO_ID;
        }

        @Override
        public int getItemViewType(int position) {
            if(position==0)
            {
                return ViewType_Detail;
            }
            else if(position==1){
                return ViewType_Detail_Label;
            }
            else
            {
                return ViewType_Detail_Img;
            }
        }
    }

    /**
     * Caches no child views; binding casts and uses itemView directly.
     */
    protected static class FlexViewHolder extends RecyclerView.ViewHolder {

        public FlexViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
