/*
 * Runs the screen for adding pictures to a post. One container switches between an album page and
 * a camera page, and two tab labels drive the switch. Settings from the intent are copied into
 * fields and handed to each page when it is created. The album page is kept and hidden when it is
 * left, but the camera page is added anew each time and removed again when the album returns.
 * After the activity is recreated, both pages are found again by tag so the tab highlight matches
 * the page that came back. Pressing back or choosing to resume a draft sets this activity's result
 * and finishes it.
 */
package com.solvetro.activity.publish;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solvetro.R;
import com.solvetro.base.BaseActivity;
import com.solvetro.fragment.publish.PhotoAlbumFragment;
import com.solvetro.fragment.publish.TakingPicturesFragment;
import com.solvetro.utils.PreferenceUtil;

/**
 * 发布时添加图片：相册和拍照两页。两页都把结果（"path"、"ratio"，或返回时的 "isBack"）
 * 直接设置为本页的结果。
 * "isShow" 为 true 且 "sp_key" 下有上次保存的草稿时，先询问是否继续编辑，继续则返回 "isneededit"。
 */
public class PublishPicturesActivity extends BaseActivity {

    /**
     * These tags are how initView finds the fragments the manager restored, so they must match the
     * tags used in add.
     */
    private static final String TAG_ALBUM = "album";
    private static final String TAG_CAMERA = "camera";

    @BindView(R.id.pictures_tv_album)
    TextView tvAlbum;
    @BindView(R.id.pictures_tv_camera)
    TextView tvCamera;

    /**
     * Flags copied from the intent and passed on to the page fragments, where their meaning is
     * decided.
     */
    private boolean isFirst;
    private boolean isNote;
    private boolean isShow;
    private String spKey;
    /**
     * The selection limit passed to the album page only. It is 9 when the intent gives none.
     */
    private int maxSelected;
    private boolean isOneToOne;

    /**
     * albumFragment is null until the album is first shown. picturesFragment becomes null again
     * whenever showAlbum runs, so a non-null value means the camera page is in the container.
     */
    private PhotoAlbumFragment albumFragment;
    private TakingPicturesFragment picturesFragment;

    @Override
    protected void getIntentData() {
        Intent intent = getIntent();
        isFirst = intent.getBooleanExtra("isFirst", false);
        isNote = intent.getBooleanExtra("isNote", false);
        isShow = intent.getBooleanExtra("isShow", false);
        spKey = intent.getStringExtra("sp_key");
        maxSelected = intent.getIntExtra("maxSelected", 9);
        isOneToOne = intent.getBooleanExtra("isOneToOne", false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_publish_pictures;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // On recreation the fragment manager has already brought back its fragments, so they are
        // fetched by tag. Leaving them null would make showAlbum add a second album page beside
        // the restored one.
        if (savedInstanceState != null) {
            albumFragment = (PhotoAlbumFragment) getSupportFragmentManager().findFragmentByTag(TAG_ALBUM);
            picturesFragment = (TakingPicturesFragment) getSupportFragmentManager().findFragmentByTag(TAG_CAMERA);
        }
        // A restored camera page means the camera tab was last active, so only the labels are
        // updated. Otherwise showAlbum creates or shows the album, and this is also the
        // first-launch path.
        if (picturesFragment != null) {
            tvAlbum.setSelected(false);
            tvCamera.setSelected(true);
        } else {
            showAlbum();
        }
        // The dialog appears only when the caller asked for it and a non-empty value is saved
        // under sp_key. The empty default makes a missing entry count as no draft.
        if (isShow && !TextUtils.isEmpty(spKey) && !TextUtils.isEmpty(PreferenceUtil.getString(spKey, ""))) {
            showDraftDialog();
        }
    }

    @Override
    protected void addListener() {
    }

    @OnClick({R.id.pictures_tv_album, R.id.pictures_tv_camera})
    protected final void onClick(View view) {
        // Both tab labels reach this method through the binding class's debounced listeners.
        switch (view.getId()) {
            case R.id.pictures_tv_album:
                showAlbum();
                break;
            case R.id.pictures_tv_camera:
                showCamera();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The same result as the pages' own back buttons.
        setResult(RESULT_OK, new Intent().putExtra("isBack", true));
        finish();
    }

    /**
     * Removes the camera page if it is present. It then creates the album page on first use with
     * the intent settings, or re-shows the hidden one, and highlights the album tab. Calling it
     * while the album is already showing only repeats the show.
     */
    private void showAlbum() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The camera page is removed, so the camera is released while the album is shown.
        if (picturesFragment != null) {
            transaction.remove(picturesFragment);
            picturesFragment = null;
        }
        if (albumFragment == null) {
            albumFragment = new PhotoAlbumFragment();
            albumFragment.setFirst(isFirst);
            albumFragment.setNote(isNote);
            albumFragment.setMaxSelected(maxSelected);
            albumFragment.setOneToOne(isOneToOne);
            transaction.add(R.id.pictures_container, albumFragment, TAG_ALBUM);
        } else {
            transaction.show(albumFragment);
        }
        transaction.commit();
        tvAlbum.setSelected(true);
        tvCamera.setSelected(false);
    }

    /**
     * Returns early when the camera page already exists, so a second tap does not add another page
     * on top of it.
     */
    private void showCamera() {
        if (picturesFragment != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (albumFragment != null) {
            // The album is hidden rather than removed, so its fragment and view survive, along
            // with whatever the user picked there, when switching back.
            transaction.hide(albumFragment);
        }
        picturesFragment = new TakingPicturesFragment();
        picturesFragment.setFirst(isFirst);
        picturesFragment.setNote(isNote);
        picturesFragment.setOneToOne(isOneToOne);
        transaction.add(R.id.pictures_container, picturesFragment, TAG_CAMERA);
        transaction.commit();
        tvAlbum.setSelected(false);
        tvCamera.setSelected(true);
    }

    private void showDraftDialog() {
        // Choosing to continue returns isneededit and closes this screen. The other button only
        // dismisses the dialog and leaves the picker open. The saved draft itself is not touched
        // here.
        new AlertDialog.Builder(this)
                .setMessage("上次编辑的内容还未发布，是否继续编辑？")
                .setPositiveButton("继续编辑", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(RESULT_OK, new Intent().putExtra("isneededit", true));
                        finish();
                    }
                })
                .setNegativeButton("重新编辑", null)
                .show();
    }
}
