/*
 * Lets the user pick photos from device albums and returns their file paths to the caller. On
 * start it loads album buckets from the shared ImageFetcher. It fills the grid with every image
 * from all buckets except paths containing "/tmp/". It caps the selection at 10 minus the "PicNum"
 * extra. Tapping the title toggles the album list, and picking a row swaps in a new list and grid
 * adapter. Selected images are tracked by an isSelected flag on each item and in a map keyed by
 * imageId. The confirm menu item returns their paths and finishes the activity.
 */
package com.solvetro.activity.publish;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solvetro.R;
import com.solvetro.base.BaseActivity;
import com.solvetro.bean.ImageBucket;
import com.solvetro.bean.ImageItem;
import com.solvetro.view.PhotoPicker.ImageBucketAdapter;
import com.solvetro.view.PhotoPicker.ImageFetcher;
import com.solvetro.view.PhotoPicker.ImageGridAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageSelectionActivity extends BaseActivity implements ImageGridAdapter.SeleteChangeCallBack {

    @BindView(R.id.toolbar_title)
    TextView tvTitle;
    @BindView(R.id.gridview)
    GridView mGridView;
    @BindView(R.id.imagebucket_listview)
    ListView imageBucketListView;

    /**
     * The list the grid shows. After an album row is picked it is that bucket's own imageList, not
     * a copy.
     */
    private List<ImageItem> mDataList = new ArrayList<>();
    /**
     * Current selection keyed by imageId, so an id can be counted only once. Its size is checked
     * against availableSize.
     */
    private HashMap<String, ImageItem> selectedImgs = new HashMap<>();

    private List<ImageBucket> mImageBucketList = new ArrayList<>();//相册列表
    private ImageBucketAdapter imageBucketAdapter;
    private ImageFetcher mHelper;
    private ImageGridAdapter mAdapter;
    private String mBucketName;
    /**
     * From the "PicNum" extra. The value -3 means the extra was absent.
     */
    private int picNum;
    private int haveNum;
    /**
     * Maximum number of images that can be selected, set in showFirstBucketDefault.
     */
    private int availableSize;
    /**
     * Index into mImageBucketList: the clicked album row minus one, since row 0 is the combined
     * view.
     */
    private int currentBucketIndex = 0;


    @Override
    protected void getIntentData() {
        // showFirstBucketDefault computes the cap from picNum, so this must run before initView
        // for the extra to count.
        if (getIntent() != null) {
            haveNum = getIntent().getIntExtra("HaveNum", -1);
            picNum = getIntent().getIntExtra("PicNum", -3);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Fills mDataList, so it must run before the grid adapter is built from that list.
        showFirstBucketDefault();
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new ImageGridAdapter(this, mDataList, this);
        mGridView.setAdapter(mAdapter);

        // Passes the size of the combined, filtered list as it stands at this point.
        imageBucketAdapter = new ImageBucketAdapter(this, mImageBucketList, mDataList.size());
        imageBucketListView.setAdapter(imageBucketAdapter);

        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_image_selection;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_confirm) {
            // Order follows the HashMap's iteration, not the order in which images were tapped.
            List<ImageItem> itemList = new ArrayList<>(selectedImgs.values());
            ArrayList<String> picPathList = new ArrayList<>();
            for (ImageItem imageItem : itemList) {
                picPathList.add(imageItem.sourcePath);
            }

            Intent intent = new Intent();
            // An empty list is returned when nothing is selected.
            intent.putExtra("picPathList", picPathList);
            setResult(RESULT_OK, intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageFetcher.destoryInstance();
    }

    @Override
    protected void addListener() {
        tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only when the album list is about to open: this clears the flags on the visible
                // items and the selection map, so a selection is not carried into another album.
                if (imageBucketListView.getVisibility() == View.GONE) {
                    for (int i = 0; i < mDataList.size(); ++i) {
                        mDataList.get(i).isSelected = false;
                    }
                    mAdapter.notifyDataSetChanged();
                    selectedImgs.clear();
                }
                showHideBucketLayout();
            }
        });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                selectChange(position);

                mAdapter.notifyDataSetChanged();
            }
        });

        imageBucketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 closes the list and shows the combined list again, filtered as at start.
                if (position == 0) {  //显示全部

                    // Builds a fresh list so no bucket's own list is changed. The items are the
                    // same objects, so their isSelected flags remain.
                    mDataList = new ArrayList<>();
                    for (ImageBucket bucket : mImageBucketList) {
                        for (ImageItem item : bucket.imageList) {
                            // Same "/tmp/" filter as at startup.
                            if (!item.sourcePath.contains("/tmp/")) mDataList.add(item);
                        }
                    }

                    showHideBucketLayout();

                    // A new adapter is needed because mDataList now refers to a different list
                    // than the old adapter holds.
                    mAdapter = new ImageGridAdapter(ImageSelectionActivity.this, mDataList, ImageSelectionActivity.this);
                    mGridView.setAdapter(mAdapter);

                } else {  //显示对应的相册


                    // Row 0 is the combined view, so album rows are shifted by one: row 3 opens
                    // bucket 2.
                    currentBucketIndex = position - 1;
                    ImageBucket imageBucket = mImageBucketList.get(currentBucketIndex);


                    // No "/tmp/" filter here: the bucket's list is shown as loaded.
                    mDataList = imageBucket.imageList;
                    mBucketName = imageBucket.bucketName;

                    showHideBucketLayout();

                    mAdapter = new ImageGridAdapter(ImageSelectionActivity.this, mDataList, ImageSelectionActivity.this);
                    mGridView.setAdapter(mAdapter);
                }
            }
        });
    }

    @Override
    public void selectChange(int i) {
        ImageItem imageItem = mDataList.get(i);
        if (imageItem.isSelected) {
            imageItem.isSelected = false;
            selectedImgs.remove(imageItem.imageId);
        } else {
            // Example: with PicNum 7, availableSize is 3, so a fourth new pick shows the toast and
            // leaves the item unselected. With PicNum 10 or more, every new pick is refused.
            if (selectedImgs.size() >= availableSize) {
                Toast.makeText(
                        ImageSelectionActivity.this, String.format(getResources().getString(R.string.max_img_selection), availableSize), Toast.LENGTH_SHORT)
                        .show();
                return;
            }
            imageItem.isSelected = true;
            selectedImgs.put(imageItem.imageId, imageItem);
        }

        mAdapter.notifyDataSetChanged();
    }

    private void showFirstBucketDefault() {
        mHelper = ImageFetcher.getInstance(this);
        // Reuses the shared fetcher instance; onDestroy releases it through destoryInstance.
        mImageBucketList = mHelper.getImagesBucketList(false);

        for (int i = 0; i < mImageBucketList.size(); i++) {

            for (int j = 0; j < mImageBucketList.get(i).imageList.size(); j++) {

                if (!mImageBucketList.get(i).imageList.get(j).sourcePath.contains("/tmp/"))
                    mDataList.add(mImageBucketList.get(i).imageList.get(j));
            }
        }
        // Without the extra, 10 images may be chosen. Otherwise the PicNum already counted are
        // subtracted, e.g. 4 gives 6.
        if (picNum == -3) {
            availableSize = 10;
        } else {
            availableSize = 10 - picNum;

        }

        if (mDataList == null) mDataList = new ArrayList<>();
        if (TextUtils.isEmpty(mBucketName)) mBucketName = "相册为空";
    }


    private void showHideBucketLayout() {
        // Chooses the direction from the current visibility. Opening slides the list down from one
        // full height above and enables it, with an up arrow on the title. Closing does the
        // reverse.
        if (imageBucketListView.getVisibility() == View.GONE) {
            imageBucketListView.setVisibility(View.VISIBLE);
            imageBucketListView.setAnimation(getAlphaAnimation(true));
            imageBucketListView.setVisibility(View.VISIBLE);
            imageBucketListView.startAnimation(getTranslationAnimation(true));
            imageBucketListView.setEnabled(true);
            Drawable drawableUp = getResources().getDrawable(R.mipmap.ic_arrow_up_dark);
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableUp, null);
        } else {
            imageBucketListView.setVisibility(View.GONE);
            imageBucketListView.setAnimation(getAlphaAnimation(false));
            imageBucketListView.setVisibility(View.GONE);
            imageBucketListView.startAnimation(getTranslationAnimation(false));
            imageBucketListView.setEnabled(false);
            Drawable drawableDown = getResources().getDrawable(R.mipmap.ic_arrow_down_dark);
            tvTitle.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableDown, null);
        }
    }

    private Animation getTranslationAnimation(boolean visiable) {
        TranslateAnimation translateAnimation;
        if (visiable) {
            // RELATIVE_TO_SELF with -1 means one full height of the list above its place, so the
            // list moves from there to its resting position.
            translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);

        } else {
            translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);

        }
        // 300 ms, the same duration as the alpha animation.
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    private Animation getAlphaAnimation(boolean visiable) {
        AlphaAnimation alphaAnimation;
        if (visiable) {
            // Fades in from transparent when showing and out to transparent when hiding.
            alphaAnimation = new AlphaAnimation(0.0f, 1f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        alphaAnimation.setDuration(300);
        return alphaAnimation;
    }
}
