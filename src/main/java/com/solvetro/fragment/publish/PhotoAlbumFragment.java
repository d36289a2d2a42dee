/*
 * Lets the user pick up to maxSelected device images from a three-column grid while a PhotoView
 * previews the latest pick, then passes the picks to ProcessingImagesUtil and returns the
 * resulting paths to the host activity. loadImage queries MediaStore on a worker thread and posts
 * SEARCH_FINISH to the handler, which builds the grid on the UI thread. listData, one
 * PhotoAlbumBean per image, is shared by the grid adapter, the tap callback and the matrix
 * listener; listPosition holds picked grid indexes in pick order, and selectedPosition names the
 * bean whose zoom the listener records.
 */
package com.solvetro.fragment.publish;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solvetro.R;
import com.solvetro.bean.publish.PhotoAlbumBean;
import com.solvetro.fragment.publish.adapter.PhotoAlbumAdapter;
import com.solvetro.utils.GlideUtil;
import com.solvetro.utils.ProcessingImagesUtil;
import com.solvetro.utils.ToastUtil;
import com.solvetro.view.LoadingDialog;
import com.solvetro.view.SquareRelativeLayout;
import com.solvetro.view.photoview.OnMatrixChangedListener;
import com.solvetro.view.photoview.PhotoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PhotoAlbumFragment extends Fragment {

    @BindView(R.id.title)
    RelativeLayout rlTitle;
    private LoadingDialog loadingDialog;
    /**
     * Posted by loadImage once listData is filled, whether or not any image was found.
     */
    private static final int SEARCH_FINISH = 1;
    @BindView(R.id.layout)
    SquareRelativeLayout squareRelativeLayout;
    @BindView(R.id.photo)
    PhotoView photoView;
    @BindView(R.id.scale_layout)
    FrameLayout frScale;
    @BindView(R.id.scale)
    ImageView ivScale;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    /**
     * Filled only in loadImage and never reordered afterwards, so grid positions, listPosition
     * entries and selectedPosition can all index into it directly.
     */
    private List<PhotoAlbumBean> listData;
    /**
     * isFirst and isNote decide whether the ratio toggle is shown: it is visible only when both
     * are true.
     */
    private boolean isFirst;
    private boolean isNote;
    //点击加载照片的位置
    private int selectedPosition;
    //是否按1：1形式显示
    private boolean scaleIsOneToOne;
    //选择图片的位置集合
    private List<Integer> listPosition;
    //选择图片url集合
    private List<String> listPath;
    //最多选择图片张数
    private int maxSelected;
    /**
     * Starting ratio, used only when isFirst is false: true gives a full-width preview and false a
     * 0.75-width one.
     */
    private boolean isOneToOne;
    /**
     * Set in onCreateView and used in onDestroyView, after which every bound view field is null.
     */
    private Unbinder unbinder;

    /**
     * Back reports RESULT_OK with isBack set to true, so the caller can tell a back press from a
     * confirmed pick, which carries path and ratio instead.
     */
    @OnClick({R.id.back, R.id.sure, R.id.scale_layout})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                if (getActivity() != null) {
                    getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("isBack", true));
                    getActivity().finish();
                }
                break;
            case R.id.sure://确定
                // Confirming with nothing picked only shows a toast; no processing thread starts.
                if (listPosition.size() == 0) {
                    ToastUtil.show(getActivity(), "请选择图片");
                } else {
                    showDialog(true);
                    //PhotoView的宽
                    int photoViewWidth = photoView.getWidth();
                    //PhotoView的高
                    int photoViewHeight = photoView.getHeight();
                    // The preview size is read here on the UI thread and captured by the worker,
                    // which empties listPath and passes each picked bean with its order index, the
                    // total count, listPath and the handler to ProcessingImagesUtil; e.g.
                    // listPosition [5, 2] sends listData[5] as index 0 and listData[2] as index 1.
                    new Thread(() -> {
                        listPath.clear();
                        for (int i = 0; i < listPosition.size(); i++) {
                            ProcessingImagesUtil.getInstance().deal(listData.get(listPosition.get(i)), photoViewWidth, photoViewHeight, i, listPosition.size(), listPath, handler);
                        }
                    }).start();
                }
                break;
            case R.id.scale_layout://图片比例
                // Flips between the two preview widths, shows the icon of the other ratio, then
                // refits the current image, or image 0 (the default preview) when selectedPosition
                // is -1. The nested posts run the resize later on the UI thread, once the square
                // has a width; e.g. a 1080 px square gives an 810 px preview in the 0.75 case.
                if (scaleIsOneToOne) {
                    scaleIsOneToOne = false;
                    ivScale.setImageResource(R.mipmap.icon_show_one_to_one);
                    squareRelativeLayout.post(() -> photoView.post(() -> {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                        //PhotoView的长短边的0.75
                        params.width = (int) (squareRelativeLayout.getWidth() * 0.75);
                        photoView.setLayoutParams(params);
                        toDealWithImage(selectedPosition == -1 ? 0 : selectedPosition);
                    }));
                } else {
                    scaleIsOneToOne = true;
                    ivScale.setImageResource(R.mipmap.icon_show_four_to_three);
                    squareRelativeLayout.post(() -> photoView.post(() -> {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                        //PhotoView与正方形边界同宽
                        params.width = squareRelativeLayout.getWidth();
                        photoView.setLayoutParams(params);
                        toDealWithImage(selectedPosition == -1 ? 0 : selectedPosition);
                    }));
                }
                break;
            default:
                break;
        }
    }

    /**
     * isFirst and isNote are read once in onViewCreated, so they must be set before the view is
     * created.
     */
    public void setFirst(boolean isFirst) {
        this.isFirst = isFirst;
    }

    public void setNote(boolean note) {
        isNote = note;
    }

    //方法传递 最多选择的图片张数
    public void setMaxSelected(int maxSelected) {
        this.maxSelected = maxSelected;
    }

    //方法传递 图片值默认的比例
    public void setOneToOne(boolean oneToOne) {
        isOneToOne = oneToOne;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_album, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 means nothing is picked: the matrix listener ignores changes while it is -1, and the
        // ratio toggle falls back to image 0.
        selectedPosition = -1;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        // Pushes the title bar below the status bar; the margin is 0 when the status bar height
        // resource is not found.
        params.setMargins(0, getStatusBarHeight(), 0, 0);
        rlTitle.setLayoutParams(params);
        // In the isFirst mode the preview always starts at 0.75 width; otherwise isOneToOne
        // chooses full or 0.75 width and the ratio toggle stays hidden.
        if (isFirst) {
            if (isNote) {
                frScale.setVisibility(View.VISIBLE);
            } else {
                frScale.setVisibility(View.GONE);
            }
            //此时PhotoView还未加载
            squareRelativeLayout.post(() -> photoView.post(() -> {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                layoutParams.width = (int) (squareRelativeLayout.getWidth() * 0.75);
                photoView.setLayoutParams(layoutParams);
            }));
        } else {
            frScale.setVisibility(View.GONE);
            if (isOneToOne) {//默认的是否为1：1
                squareRelativeLayout.post(() -> photoView.post(() -> {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                    layoutParams.width = squareRelativeLayout.getWidth();
                    photoView.setLayoutParams(layoutParams);
                }));
            } else {
                squareRelativeLayout.post(() -> photoView.post(() -> {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) photoView.getLayoutParams();
                    //PhotoView的长短边的0.75
                    layoutParams.width = (int) (squareRelativeLayout.getWidth() * 0.75);
                    photoView.setLayoutParams(layoutParams);
                }));
            }
        }
        // The flag starts matching the initial preview width.
        scaleIsOneToOne = !isFirst && isOneToOne;
        // New lists on every view creation, so a recreated view starts with no selection.
        listPosition = new ArrayList<>();
        listPath = new ArrayList<>();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadImage shows the dialog and starts the query thread; the matrix listener is attached
        // right afterwards, before the grid exists.
        loadImage();
        listener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog does not outlive the view; a later showDialog(true) creates
        // a new one.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // From here on the bound fields are null, which the handler checks through recyclerView
        // before touching the grid.
        unbinder.unbind();
    }

    private int getStatusBarHeight() {
        int result = 0;
        //获取状态栏高度的资源id
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such dimen exists, which leaves the height at 0.
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Creates the dialog on the first show and reuses it; hiding before any show does nothing.
     */
    private void showDialog(boolean show) {
        if (show) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(getActivity());
                loadingDialog.setCanceledOnTouchOutside(false);
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
        }
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so messages posted from the
     * worker threads are handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEARCH_FINISH:
                    // The query can finish after the view was destroyed and unbound; the grid is
                    // then skipped and the dialog left as onDestroyView handled it.
                    if (recyclerView == null) {
                        break;
                    }
                    setRecyclerView();
                    showDialog(false);
                    // An empty result still sets up an empty grid and hides the dialog before the
                    // toast.
                    if (listData.size() == 0) {
                        ToastUtil.show(getActivity(), "未查询到图片");
                    }
                    break;
                // Message 333 joins listPath with commas, e.g. [a.jpg, b.jpg] gives "a.jpg,b.jpg",
                // and returns it together with the current ratio flag as the activity result.
                case 333:
                    StringBuilder stringUrl = new StringBuilder();
                    for (int j = 0; j < listPath.size(); j++) {
                        if (j != 0) {
                            stringUrl.append(",");
                        }
                        stringUrl.append(listPath.get(j));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("path", stringUrl.toString());
                    intent.putExtra("ratio", scaleIsOneToOne);
                    if (getActivity() != null) {
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private void loadImage() {
        showDialog(true);
        new Thread(() -> {
            // Reads every row of the external images table; requireNonNull throws if the fragment
            // has already left its activity.
            Cursor mCursorThumb = Objects.requireNonNull(getActivity()).getContentResolver()
                    .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            null, null, null, null);
            // listData is created before the null-cursor check so the handler can always read its
            // size.
            listData = new ArrayList<>();
            if (mCursorThumb == null) {
                handler.sendEmptyMessage(SEARCH_FINISH);
                return;
            }
            while (mCursorThumb.moveToNext()) {
                //图片的绝对路径
                String filePath = mCursorThumb.getString(mCursorThumb.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                // Drops images whose parent directory is named zuk, e.g. "/sdcard/zuk/a.jpg"
                // splits into ["", "sdcard", "zuk", "a.jpg"] and is skipped; a path with no
                // separator is kept. Each bean starts with an identity matrix, scale 1 and neither
                // flag set.
                String[] realPath = filePath.split("/");
                if (realPath.length > 1) {
                    //跳过父目录为zuk的图片
                    if (!realPath[realPath.length - 2].equals("zuk")) {
                        listData.add(new PhotoAlbumBean(filePath, new Matrix(), 1, 0, 0, false, false));
                    }
                } else {
                    listData.add(new PhotoAlbumBean(filePath, new Matrix(), 1, 0, 0, false, false));
                }
            }
            mCursorThumb.close();
            handler.sendEmptyMessage(SEARCH_FINISH);
        }).start();
    }

    private void setRecyclerView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The first image becomes the default preview with seeBig set and is fitted once the
        // preview is laid out; it is not added to listPosition, so it does not count as picked.
        if (listData.size() > 0) {
            //默认选中第一张
            listData.get(0).setSeeBig(true);
            GlideUtil.loadImageWithPlaceholder(getActivity(), listData.get(0).getPath(), R.mipmap.icon_load_picture_failure, photoView);
            squareRelativeLayout.post(() -> photoView.post(() -> toDealWithImage(0)));
        }
        PhotoAlbumAdapter photoAlbumAdapter = new PhotoAlbumAdapter(getActivity(), listData);
        recyclerView.setAdapter(photoAlbumAdapter);
        // Only one bean carries seeBig at a time, so each loop that clears it stops at the first
        // match.
        photoAlbumAdapter.setOnClickListener(position -> {
            if (listData.get(position).isSelected()) {//原本是已选择的图片，则取消选择
                //将原有处于明显位置的图片恢复
                for (int j = 0; j < listData.size(); j++) {
                    if (listData.get(j).isSeeBig()) {
                        //处于显示状态 恢复为非显示状态
                        listData.get(j).setSeeBig(false);
                        photoAlbumAdapter.notifyItemChanged(j);
                        break;
                    }
                }
                //取消选择  原有状态为选择状态，则恢复为非选择状态
                listData.get(position).setSelected(false);
                photoAlbumAdapter.notifyItemChanged(position);
                // True when more than one image was picked before this removal. The preview moves
                // to the previous pick, or to the second pick if the first was removed, and its
                // saved zoom matrix is restored, e.g. with listPosition [4, 7, 9], removing 7 (p
                // is 1) shows 4 and removing 4 (p is 0) shows 7.
                if ((listPosition.size() - 1) != 0) {//还有其他选择图片
                    int p = -1;
                    //获取已选择列表中是当前取消选中图片的位置
                    for (int b = 0; b < listPosition.size(); b++) {
                        // The Integer is unboxed against the int position, so values are compared.
                        if (listPosition.get(b) == position) {
                            p = b;
                            break;
                        }
                    }
                    if (p == 0) {//表示是第一个选择的图片
                        //改为显示第二个选择的图片
                        selectedPosition = listPosition.get(1);
                        GlideUtil.loadImageWithPlaceholder(getActivity(), listData.get(listPosition.get(1)).getPath(), R.mipmap.icon_load_picture_failure, photoView);
                        //设置scale等属性
                        setPhotoViewScale(listPosition.get(1));
                        listData.get(listPosition.get(1)).setSeeBig(true);
                        photoAlbumAdapter.notifyItemChanged(listPosition.get(1));
                    } else {
                        //改为显示上一个选择的图片
                        selectedPosition = listPosition.get(p - 1);
                        GlideUtil.loadImageWithPlaceholder(getActivity(), listData.get(listPosition.get(p - 1)).getPath(), R.mipmap.icon_load_picture_failure, photoView);
                        //设置scale等属性
                        setPhotoViewScale(listPosition.get(p - 1));
                        listData.get(listPosition.get(p - 1)).setSeeBig(true);
                        photoAlbumAdapter.notifyItemChanged(listPosition.get(p - 1));
                    }
                } else {//只有当前一张图片且取消了
                    // The last pick was removed: image 0 is previewed again, and selectedPosition
                    // -1 keeps the matrix listener from recording its zoom.
                    selectedPosition = -1;
                    //默认选中第一张
                    GlideUtil.loadImageWithPlaceholder(getActivity(), listData.get(0).getPath(), R.mipmap.icon_load_picture_failure, photoView);
                    listData.get(0).setSeeBig(true);
                    photoAlbumAdapter.notifyItemChanged(0);
                }
                // The index is removed only after the neighbour lookup above, which needs the list
                // to still hold the removed position.
                for (int i = 0; i < listPosition.size(); i++) {
                    if (listPosition.get(i) == position) {
                        //移除已选中的图片位置
                        listPosition.remove(i);
                        break;
                    }
                }
            } else {//原本未选择 则选择
                // maxSelected is 0 until setMaxSelected is called, and then every tap on an
                // unpicked image only shows the limit toast.
                if (listPosition.size() < maxSelected) {
                    //将原有处于明显位置的图片恢复
                    for (int j = 0; j < listData.size(); j++) {
                        if (listData.get(j).isSeeBig()) {
                            //处于显示状态 恢复为非显示状态
                            listData.get(j).setSeeBig(false);
                            photoAlbumAdapter.notifyItemChanged(j);
                            break;
                        }
                    }
                    // A new pick is fitted with toDealWithImage rather than restored from a
                    // matrix, and is appended so listPosition keeps pick order.
                    selectedPosition = position;
                    GlideUtil.loadImageWithPlaceholder(getActivity(), listData.get(position).getPath(), R.mipmap.icon_load_picture_failure, photoView);
                    toDealWithImage(position);
                    listData.get(position).setSeeBig(true);
                    listData.get(position).setSelected(true);
                    photoAlbumAdapter.notifyItemChanged(position);
                    listPosition.add(position);
                } else {
                    ToastUtil.show(getActivity(), "最多只可选择" + maxSelected + "张图片");
                }
            }
        });
    }

    private void listener() {
        photoView.setOnMatrixChangeListener(new OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rectF) {
                //防止出现在第一次加载中出现scale为1
                if (selectedPosition > -1 && listData != null && photoView != null) {
                    // Saves where the image now sits and how it is zoomed on the bean being
                    // previewed, so switching back through setPhotoViewScale can reapply the same
                    // supplementary matrix.
                    listData.get(selectedPosition).setAfterScaleX(rectF.left);
                    listData.get(selectedPosition).setAfterScaleY(rectF.top);
                    //当前图片 中心点的位置
                    listData.get(selectedPosition).setCenterX(rectF.centerX());
                    listData.get(selectedPosition).setCenterY(rectF.centerY());
                    listData.get(selectedPosition).getMatrix().reset();
                    photoView.getSuppMatrix(listData.get(selectedPosition).getMatrix());
                    listData.get(selectedPosition).setScale(photoView.getScale());
                }
            }
        });
    }

    private void setPhotoViewScale(final int position) {
        photoView.post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later UI pass and reapplies the zoom the matrix listener last recorded
                // for that bean.
                photoView.setSuppMatrix(listData.get(position).getMatrix());
            }
        });
    }

    private void toDealWithImage(final int position) {
        // Does nothing for an out-of-range index or a missing file; with inJustDecodeBounds set,
        // decodeFile reads only the image size and allocates no bitmap.
        if (position < listData.size() && new File(listData.get(position).getPath()).exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 避免内存溢出
            options.inJustDecodeBounds = true;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            BitmapFactory.decodeFile(listData.get(position).getPath(), options);
            //获取图片宽度
            final int width = options.outWidth;
            //获取图片高度
            final int height = options.outHeight;
            photoView.post(new Runnable() {
                @Override
                public void run() {
                    //图片原宽是否小于当前设定宽
                    float defaultScaleX = -1, defaultScaleY = -1;
                    // Scales up only along sides where the image is smaller than the preview and
                    // applies the larger factor, also storing it as the bean's showScale. E.g. a
                    // 400x300 image in a 600x450 view gives 1.5 for both, so the width branch sets
                    // 1.5; an 800x200 image gives no width factor and 2.25 for height. When both
                    // stay -1, the scale is left unchanged.
                    if (width < photoView.getWidth()) {
                        defaultScaleX = (float) photoView.getWidth() / (float) width;
                    }
                    //图片原高是否小于当前设定高
                    if (height < photoView.getHeight()) {
                        defaultScaleY = (float) photoView.getHeight() / (float) height;
                    }
                    if (defaultScaleX == -1 && defaultScaleY == -1) {
                        //均未超出 不进行
                    } else {
                        if (defaultScaleX >= defaultScaleY) {
                            //以宽度为准
                            photoView.setScale(defaultScaleX);
                            listData.get(position).setShowScale(defaultScaleX);
                        } else if (defaultScaleY > defaultScaleX) {
                            //以高度为准
                            photoView.setScale(defaultScaleY);
                            listData.get(position).setShowScale(defaultScaleY);
                        }
                    }
                }
            });
        }
    }
}
