/*
 * Shows the house service types from a string array resource as a divided vertical list. A tap
 * returns the chosen string to the caller under the "extra" key with RESULT_OK and closes the
 * screen.
 */
package com.solvetro.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.SolveTroApplication;
import com.solvetro.activity.publish.adapter.HouseTypeAdapter;
import com.solvetro.base.BaseActivity;
import com.solvetro.base.BaseRecyclerAdapter;
import com.solvetro.utils.RecyclerDivider;

import java.util.Arrays;

public class PublishHouseSelectionActivity extends BaseActivity {
    @BindView( R.id.house_type_recycler )
    RecyclerView recyclerView;

    private HouseTypeAdapter adapter;
    @Override
    protected int getLayoutRes() {
        return R.layout.activity_house_type;
    }

    @Override
    protected void initView( Bundle savedInstanceState ) {
        adapter=new HouseTypeAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // The divider calls chain because each setter returns the divider; the sizes are passed as
        // given, and their unit is decided inside RecyclerDivider.
        recyclerView.addItemDecoration(new RecyclerDivider(this,LinearLayoutManager.VERTICAL)
        .setDividerSize(0.8f)
        .setPaddingLeft(16)
        .setPaddingRight(16)
        .setDividerColor(SolveTroApplication.getColorRes(R.color.colorDivider)));
        recyclerView.setAdapter(adapter);
        String[] strings=getResources().getStringArray(R.array.publish_house_service_type);
        // Arrays.asList wraps the array as a fixed-size list, whose order is the resource order.
        adapter.updateData(Arrays.asList(strings));
    }

    @Override
    protected void addListener() {
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String s, int position) {
                Intent intent=new Intent();
                // The text of the row itself is returned, not its position.
                intent.putExtra("extra",s);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });
    }
}
