/*
 * Shows a list of club classes in a RecyclerView and opens ClubSerachDetailsActivity for a tapped
 * class. The list is fetched by a signed OkGo POST each time the view is set up, the fragment
 * resumes or it is unhidden. The RecyclerView is hidden while a request runs and shown again in
 * onFinish. Only the first cached response per fragment instance is rendered, and network results
 * replace the adapter's data.
 */
package com.cydavio.syrjys.club.fragment;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.club.adapter.ClubClassAdapter;
import com.cydavio.syrjys.club.bean.ClubClassBean;
import com.cydavio.syrjys.club.ui.ClubSerachDetailsActivity;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubClassFragment extends BaseFragment {

    @BindView(R.id.club_class_recycview)
    RecyclerView recyclerView;
    private ClubClassAdapter adapter;
    /**
     * Set after the first cached response is shown, so later cache hits in this instance are
     * ignored.
     */
    private boolean isInitCache=false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_club_class;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        initRecycleriew();
    }

    private void initRecycleriew() {
        // The adapter starts with no data, so the empty view below is displayed until a fetch
        // returns items.
        adapter = new ClubClassAdapter(R.layout.club_class_item, null);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
        // Inflated against the RecyclerView's parent to get layout params but not attached to it;
        // the adapter shows it when the list is empty.
        View emptyView = inflater.inflate(R.layout.club_nodata_list_doctor_new, (ViewGroup) recyclerView.getParent(), false);
        ImageView imageView = (ImageView) emptyView.findViewById(R.id.club_list_no_doctor_img);
        TextView textView = (TextView) emptyView.findViewById(R.id.club_list_no_doctor_tv);
        TextView textViewb = (TextView) emptyView.findViewById(R.id.club_list_no_doctor);
        // The layout's third text view is hidden, leaving only the image and the no-data text.
        textViewb.setVisibility(View.GONE);
        imageView.setImageResource(R.drawable.nodata_wu);
        textView.setText("暂无数据");
        adapter.setEmptyView(emptyView);
        adapter.setListener(new ClubClassAdapter.classItemOnClickListener() {
            @Override
            public void itemOnClickListener(View view, ClubClassBean data) {
                Intent intent = new Intent(mContext, ClubSerachDetailsActivity.class);
                // Passes the class id and type name, together with type "1", to the details
                // screen.
                intent.putExtra("searchdocId", data.getId());
                intent.putExtra("searchdocName", data.getTypeName());
                intent.putExtra("type","1");
                startActivity(intent);

            }
        });
        getClassListData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide don't get onResume, so unhiding also refetches.
        if (!hidden){
            getClassListData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getClassListData();
    }

    private void getClassListData() {
            // Kept hidden until onFinish, so the old list isn't shown while the request is
            // loading.
            recyclerView.setVisibility(View.GONE);

            Map<String, String> params = new HashMap<>();

            // The request has no business params; the signature is computed over the empty map,
            // and both maps are posted.
            Map<String, String> paramssign = ParamsSignUtils.getParamsSign(params);
            PostRequest post = OkGo.post(AppConstant.URL.INTELLECTUAL_CLASS_LIST);
            post.params(paramssign);
            post.params(params);
            post.execute(new JsonCallback<BaseResponse<List<ClubClassBean>>>() {
                @Override
                public void onSuccess(Response<BaseResponse<List<ClubClassBean>>> response) {

                    List<ClubClassBean> data = response.body().data;

                    adapter.setNewData(data);
                    adapter.notifyDataSetChanged();

                }

                @Override
                public void onCacheSuccess(Response<BaseResponse<List<ClubClassBean>>> response) {
                    super.onCacheSuccess(response);
                    if (!isInitCache) {
                        onSuccess(response);
                        isInitCache = true;
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // Runs after success or error, so in either case the list becomes visible
                    // again and any footers are removed.
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.removeAllFooterView();
                }
            });
    }
}
