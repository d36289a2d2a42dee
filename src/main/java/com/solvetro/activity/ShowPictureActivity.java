/*
 * Pages through a list of image URLs passed in the intent, starting at a given index. onCreate
 * binds the view pager, reads the "position" extra (default 0) and the "url" string list, gives
 * the list to a ShowPictureAdapter and then selects the start page, so the adapter must be set
 * before the page is chosen.
 */
package com.solvetro.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.solvetro.R;
import com.solvetro.activity.home.adapter.ShowPictureAdapter;

import java.util.List;

/**
 * <p>图片查看</p>
 */

public class ShowPictureActivity extends AppCompatActivity{

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private int position;
    private List<String> url;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_picture);
        unbinder = ButterKnife.bind(this);
        getIntentData();
        loadData();
        initViews();
    }

    private void getIntentData(){
        position = getIntent().getIntExtra("position",0);
        url = getIntent().getStringArrayListExtra("url");
    }

    private void loadData(){
        ShowPictureAdapter adapter = new ShowPictureAdapter(this, url);
        viewPager.setAdapter(adapter);
    }

    private void initViews(){
        // Posting waits until the pager has laid out with its adapter before the start page is
        // selected.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(position);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        unbinder.unbind();
    }
}
