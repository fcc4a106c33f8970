/*
 * Shows the doctor's hospital list, lets the user delete an entry after confirming, and opens a
 * selection screen to add one. hospitallist fetches the list into a single reused Adapter, and
 * delhos removes one entry on the server and then from that same adapter list. Both requests end
 * by recomputing whether the add button is enabled from the current list size. The list is fetched
 * again in onResume, so hospitals added on the selection screen appear on return.
 */
package com.cydavio.syrjys.hospital.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.DialogCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;
import com.cydavio.syrjys.R;
import com.cydavio.syrjys.personal.ui.SelectHospitalActivity2;
import com.cydavio.syrjys.widgets.AskDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the adapter once it is first created so later fetches replace its data instead of building
 * a new adapter.
 */
public class SetZzddActivity extends BaseActivity {

  private NormalTitleBar mToolbar;
  private RecyclerView mRvList;
  private TextView mTvJia;
  private Adapter adapter;

  @Override
  public int getLayoutId() {
    return R.layout.activity_set_zzdd;
  }

  @Override
  public void initView() {
    mToolbar = (NormalTitleBar) findViewById(R.id.toolbar);
    mToolbar.setOnLeftImagListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    mRvList = (RecyclerView) findViewById(R.id.rv_list);
    mRvList.setLayoutManager(new LinearLayoutManager(this));

    // The add button doubles as a status line: its text and enabled state are reset after every
    // fetch or delete.
    mTvJia = (TextView) findViewById(R.id.tv_jia);
    mTvJia.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Bundle b = new Bundle();
        startActivity(SelectHospitalActivity2.class, b);
      }
    });
  }

  @Override
  public void initData() {
    hospitallist();
  }

  /**
   * Refetching here picks up changes made on SelectHospitalActivity2 once the user comes back.
   */
  @Override
  protected void onResume() {
    super.onResume();
    hospitallist();
  }

  /**
   * Posts the doctor id together with its signature parameters from ParamsSignUtils. A null data
   * field leaves the list and the button exactly as they were. The first non-null result creates
   * the adapter, and each later result swaps the adapter's list and redraws all rows.
   */
  private void hospitallist() {
    Map map = new HashMap();
    map.put("doctorId", getDoctorId());
    Map paramsSign = ParamsSignUtils.getParamsSign(map);
    OkGo.<BaseResponse<List<Hospital>>>post(AppConstant.URL.QUERYINFIRMARYBYDOCTORID).params(paramsSign).params(map).tag(this).execute(new DialogCallback<BaseResponse<List<Hospital>>>(this) {
      @Override
      public void onSuccess(Response<BaseResponse<List<Hospital>>> response) {
        // Skips UI updates if the response arrives while the activity is closing.
        if (isFinishing()){return;}
        if (response.body().data != null) {
          List<Hospital> data = response.body().data;
          if (adapter == null) {
            adapter = new Adapter(data);
            mRvList.setAdapter(adapter);
          } else {
            adapter.setList(data);
            adapter.notifyDataSetChanged();
          }
          // at most ten hospitals may be added
          if (data.size() >= 10) {
            mTvJia.setEnabled(false);
            mTvJia.setText("最多添加十个医院哦~");
          } else {
            mTvJia.setEnabled(true);
            mTvJia.setText("点此添加医院");
          }
        }
      }
    });
  }

  /**
   * Deletes by the hospital's id, and only a respCode of 1001 counts as success. The local list is
   * then edited by removing the same Hospital object instead of refetching, and the add-button
   * state is recomputed from the new size, so 10 entries becoming 9 re-enables adding.
   */
  private void delhos(final Hospital hospital) {
    Map map = new HashMap();
    map.put("id", hospital.getId());
    Map paramsSign = ParamsSignUtils.getParamsSign(map);
    OkGo.<BaseResponse>post(AppConstant.URL.DELETEINFIRMARY).params(paramsSign).params(map).tag(this).execute(new DialogCallback<BaseResponse>(this) {
      @Override
      public void onSuccess(Response<BaseResponse> response) {
        if (isFinishing()){return;}
        if (response.body().respCode == 1001) {
          ToastUitl.showShort(response.body().respMsg);
          try {
            // This mutates the list object taken from the last fetch response, because setList
            // keeps the reference it is given.
            adapter.getList().remove(hospital);
            adapter.notifyDataSetChanged();
            if(adapter.getList().size()>=10){
              mTvJia.setEnabled(false);
              mTvJia.setText("最多添加十家医院哦");
            }else{
              mTvJia.setEnabled(true);
              mTvJia.setText("点此添加医院");
            }
          } catch (Exception e) {
          }
        }
      }
    });
  }

  class Adapter extends RecyclerView.Adapter<Adapter.Holder> {

    List<Hospital> list;

    public Adapter(List<Hospital> list) {
      setList(list);
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
      return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zz_yy_jia_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int i) {
      final Hospital hospital = list.get(i);
      // numbered tag icons are looked up by name: icon_yy_tag_1, icon_yy_tag_2, ...
      int id = getResources().getIdentifier("icon_yy_tag_" + (i + 1), "mipmap", getPackageName());
      holder.mIvTag.setImageResource(id);
      // The delete icon carries the bound Hospital as its tag, so a recycled holder always deletes
      // the row it currently shows.
      holder.mIvDel.setTag(hospital);
      holder.mTvYyName.setText(hospital.getInfirmaryName());
      holder.mTvLocation.setText(hospital.getAddress());
    }

    @Override
    public int getItemCount() {
      return list.size();
    }

    class Holder extends RecyclerView.ViewHolder {
      public ImageView mIvTag;
      public TextView mTvYyName;
      public ImageView mIvDel;
      public TextView mTvLocation;

      public Holder(@NonNull View itemView) {
        super(itemView);
        initView(itemView);
      }

      private void initView(View itemView) {
        mIvTag = (ImageView) itemView.findViewById(R.id.iv_tag);
        mTvYyName = (TextView) itemView.findViewById(R.id.tv_yy_name);
        mIvDel = (ImageView) itemView.findViewById(R.id.iv_del);
        mIvDel.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // The hospital is read from the tag at click time, not captured when the holder is
            // built, because one holder serves many positions.
            final Hospital hospital = (Hospital) view.getTag();
            new AskDialog.Builder()
              .title("删除" + hospital.getInfirmaryName() + "后，出诊信息也将删除，请您再次确认。")
              .leftBtnText("取消")
              .setLine_IsShow(false)
              .rightBtnText("确认")
              .rightClickListener(new AskDialog.OnRightClickListener() {
                @Override
                public void onClick() {
                  // The server delete starts only after the user presses the right-hand confirm
                  // button.
                  delhos(hospital);
                }
              })
              .build()
              .show(getSupportFragmentManager());

          }
        });
        mTvLocation = (TextView) itemView.findViewById(R.id.tv_location);
      }
    }

    /**
     * A null list becomes an empty ArrayList so getItemCount and onBindViewHolder never
     * dereference null.
     */
    public void setList(List<Hospital> list) {
      if (list == null) {
        this.list = new ArrayList<>();
      } else {
        this.list = list;
      }
    }

    public List<Hospital> getList() {
      return list;
    }
  }

}
